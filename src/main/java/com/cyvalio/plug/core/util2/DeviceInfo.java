/*
 * Reads the app's own manifest meta-data by name; IdReader passes these two values to one of the
 * id services.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The product id and key, set as meta-data PLUG_APP_ID and PLUG_APP_KEY in the app's manifest.
 */
public class DeviceInfo {

    public static String getAppId(Context context) {
        return getMetaData(context, "PLUG_APP_ID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "PLUG_APP_KEY");
    }

    /**
     * "" when the app does not set it.
     */
    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf covers values the manifest parses as numbers, so an all-digit id
            // arrives as an Integer and is turned back into text.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (Exception e) {
            // A missing package or any other lookup error is logged and falls through to "".
            Logger.logErrorMessage("meta_data_error", e.toString());
        }
        return "";
    }
}
