/*
 * Looks up app install tracking data for a package through the AppGallery content provider. It
 * reads columns 1 to 4 of the first row into a JSON object, which it returns only when the track
 * id is non-empty.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

public class HuaweiAdProvider {
    /**
     * Column positions in the provider's cursor. COL_TRACK_ID is also the highest index read.
     */
    public static final int COL_ENTER_AG_TIME = 1, COL_INSTALLED_FINISH_TIME = 2, COL_START_DOWNLOAD_TIME = 3, COL_TRACK_ID = 4;
    public static final String logTag = "MQ_HUAWEI_AD";
    public static final String appGalleryUri = "content://com.huawei.appmarket.commondata/item/5";

    public static String queryTrackingJson(final Context context, String packageName){
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(appGalleryUri);
            cursor = context.getContentResolver().
                    query(uri, null, null, new String[]{packageName}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                Log.i(logTag, "packageName= "+packageName);
                // Needs at least five columns, so that index 4 exists. With fewer columns, the
                // method logs the fact and returns null.
                if (cursor.getColumnCount() > COL_TRACK_ID) {
                    JSONObject obj = new JSONObject();
                    String enterAgTime = cursor.getString(COL_ENTER_AG_TIME);
                    String installedFinishTime = cursor.getString(COL_INSTALLED_FINISH_TIME);
                    String startDownloadTime = cursor.getString(COL_START_DOWNLOAD_TIME);
                    String trackId = cursor.getString(COL_TRACK_ID);
                    obj.put("enter_ag_time", enterAgTime);
                    obj.put("installed_finish_time", installedFinishTime);
                    obj.put("start_download_time", startDownloadTime);
                    obj.put("trackid", trackId);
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
