// Stand-in for the host SDK's error reporting: logs the throwable.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
    public static void printThrowableInfo(Throwable throwable) {
        Log.e("ExUtils", Log.getStackTraceString(throwable));
    }
}
