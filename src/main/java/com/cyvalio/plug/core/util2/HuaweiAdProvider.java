package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class HuaweiAdProvider {
    public static final int valueOne = 1, valueTwo = 2, valueThree = 3, valueFour = 4;
    public static final String logTag = "MQ_HUAWEI_AD";
    public static final String appGalleryUri = "content://com.huawei.appmarket.commondata/item/5";

    public static String queryTrackingJson(final Context context, String packagerName){
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(appGalleryUri);
            // The package name is the sole selection argument, with a null selection string.
            cursor = context.getContentResolver().
                    query(uri, null, null, new String[]{packagerName}, null);
            if (cursor != null) {
                // The moveToFirst result is ignored. On an empty cursor the getString calls throw,
                // the exception is caught, and the method returns null.
                cursor.moveToFirst();
                Log.i(logTag, "packageName= "+packagerName);
                // At least five columns are required because index 4 is read. Fewer columns means
                // these fields are absent and the result is null.
                if (cursor.getColumnCount() > valueFour) {
                    JSONObject obj = new JSONObject();
                    // Columns 1 to 4 map to enter time, install finish time, download start time
                    // and track id. Column 0 is not read.
                    String enterAg_time = cursor.getString(valueOne);
                    String installed_finish_time = cursor.getString(valueThree - valueOne);
                    String start_download_time = cursor.getString(valueFour - valueOne);
                    String trackId = cursor.getString(valueFour);
                    obj.put("enter_ag_time", enterAg_time);
                    obj.put("installed_finish_time", installed_finish_time);
                    obj.put("start_download_time", start_download_time);
                    obj.put("trackid", trackId);
                    // The JSON is returned only when the track id is non-empty.
                    return (trackId != null && !trackId.equals(""))?obj.toString():null;
                } else {
                    Log.e(logTag,"AppGallery not support");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cursor !=null){
                cursor.close();
            }
        }
        return null;
    }
}
