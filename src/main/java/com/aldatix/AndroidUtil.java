/*
 * Closes every screen of the app in the task from whichever activity calls it.
 */
package com.aldatix;

import android.app.Activity;

public class AndroidUtil {
    /**
     * Closes the given screen and every screen of the app below it in its task.
     */
    public static void quit(Activity activity) {
        activity.finishAffinity();
    }
}
