/*
 * All SDK logging goes through android.util.Log under one tag, so a single tag filter shows all of
 * it. The tagged variants prefix the message with a sub-tag and a space, so ("aes_error", "x")
 * logs "aes_error x".
 */
package com.cyvalio.plug.core.util2;

import android.util.Log;

public class Logger {
    public static final String TAG = "PlugSdk";

    public static void logDefault(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        Log.i(TAG, tag + " " + message);
    }

    public static void logErrorMessage(String tag, String message) {
        Log.e(TAG, tag + " " + message);
    }

    public static void logDebugObject(String message) {
        Log.d(TAG, message);
    }
}
