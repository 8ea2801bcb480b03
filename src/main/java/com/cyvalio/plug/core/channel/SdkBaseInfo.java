/*
 * Reads and writes single values in the private preference file "plugsdkbaseinfo", and holds three
 * process-wide static fields. The letter-named getters each forward one fixed key to getStringPref
 * or getIntPref, so every read in this class goes to the same file as the two setters. Reads fall
 * back to "" or Integer.MIN_VALUE when the context or the key is missing; writes do nothing
 * without a context or a non-empty key.
 */
package com.cyvalio.plug.core.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util.StringUtil;

public class SdkBaseInfo {
    /**
     * Plain statics that are not stored in preferences, so they start from these values in every
     * new process.
     */
    public static boolean initialized = false;
    public static int flags = 0;
    public static int sdkVersion = 11013;

    public static String getPrefE(Context context) {
        return getStringPref(context, "e");
    }

    public static String getPrefF(Context context) {
        return getStringPref(context, "f");
    }

    public static String getPrefD(Context context) {
        return getStringPref(context, "d");
    }

    public static String getPrefS(Context context) {
        return getStringPref(context, "s");
    }

    public static String getPrefO(Context context) {
        return getStringPref(context, "o");
    }

    public static String getPrefN(Context context) {
        return getStringPref(context, "n");
    }

    public static String getPrefM(Context context) {
        return getStringPref(context, "m");
    }

    public static int getIntPrefZ(Context context) {
        return getIntPref(context, "z");
    }

    public static int getIntPrefAd(Context context) {
        return getIntPref(context, "ad");
    }

    public static String getPrefAa(Context context) {
        return getStringPref(context, "aa");
    }

    public static String getPrefAb(Context context) {
        return getStringPref(context, "ab");
    }

    public static String getPrefB(Context context) {
        return getStringPref(context, "b");
    }

    public static String getPrefA(Context context) {
        return getStringPref(context, "a");
    }

    public static String getPrefC(Context context) {
        return getStringPref(context, "c");
    }

    public static int getIntPrefH(Context context) {
        return getIntPref(context, "h");
    }

    public static String getPrefX(Context context) {
        return getStringPref(context, "x");
    }

    public static int getIntPrefY(Context context) {
        return getIntPref(context, "y");
    }

    public static String getPrefG(Context context) {
        return getStringPref(context, "g");
    }

    /**
     * Integer.MIN_VALUE is the result for a null context, an absent key, or any Throwable, such as
     * the ClassCastException getInt raises when the key holds a non-int value; callers must treat
     * it as "not set".
     */
    public static int getIntPref(Context context, String key) {
        int ret = Integer.MIN_VALUE;
        try {
            if (context != null) {
                SharedPreferences perf = context.getSharedPreferences("plugsdkbaseinfo", Context.MODE_PRIVATE);
                if (perf != null) {
                    ret = perf.getInt(key, Integer.MIN_VALUE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike getIntPref there is no catch, so a key holding a non-string value makes getString
     * throw to the caller; a null context or absent key gives "".
     */
    public static String getStringPref(Context context, String key) {
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences perf = context.getSharedPreferences("plugsdkbaseinfo", Context.MODE_PRIVATE);
        if (perf == null) {
            return value;
        }
        value = perf.getString(key, "");
        return value;
    }

    public static void setIntPref(Context context, String key, int value) {
        if (StringUtil.isEmpty(key) ||
                context == null) {
            return;
        }
        SharedPreferences perf = context.getSharedPreferences("plugsdkbaseinfo", Context.MODE_PRIVATE);
        if (perf == null) {
            return;
        }
        Logger.logError("-------更新SDKBaseInfo-------");
        SharedPreferences.Editor editor = perf.edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread, so this blocks on disk I/O; a later
        // getIntPref with the same key returns value.
        editor.commit();
    }

    /**
     * Needs a non-empty key and a non-null context; a null value passed to putString removes the
     * key, after which getStringPref returns "".
     */
    public static void setStringPref(Context context, String key, String value) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        if (context == null) {
            return;
        }
        SharedPreferences perf = context.getSharedPreferences("plugsdkbaseinfo", Context.MODE_PRIVATE);
        if (perf == null) {
            return;
        }
        Logger.logError("-------更新SDKBaseInfo-------");
        SharedPreferences.Editor editor = perf.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
