/*
 * Reads Build.FINGERPRINT, which is the same on every device running one build, so it identifies
 * the build, not the handset.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.os.Build;

public class SystemInfoUtil {
    /**
     * The fingerprint of the system build the device runs.
     */
    public static String getExtraInfo(Context context) {
        return Build.FINGERPRINT;
    }
}
