package com.cyvalio.plug.core.log;

import android.util.Log;

public class SdkLog {
    public static final String TAG = "PlugSdk";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
