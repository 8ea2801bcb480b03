/*
 * Classifies the device vendor or system build from manufacturer and brand strings passed in by
 * the caller, from Android system properties read through getSystemProperty, and in one check from
 * whether a vendor package is installed. Each check is independent, and several accept more than
 * one name, so property-based checks can match even when the passed strings differ.
 */
package com.cyvalio.plug.core.rom;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.plug.core.util.StringUtil;

import java.lang.reflect.Method;

/**
 * RomUtil SDK 用
 *
 */
public class RomUtil {
    public static final String TAG = "RomUtil";

    // 华为
    public static boolean isHuawei(String m, String b) {
        return m.equals("HUAWEI") || b.equals("HUAWEI") || StringUtil.isNotEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    // 小米
    public static boolean isXiaomi(String m, String b) {
        return m.equals("XIAOMI") || b.equals("XIAOMI") || b.equals("REDMI") || StringUtil.isNotEmpty(getSystemProperty("ro.miui.ui.version.name", "")) || m.equals("BLACKSHARK") || b.equals("BLACKSHARK");
    }

    // OPPO
    public static boolean isOppo(String m, String b) {
        return m.equals("OPPO") || b.equals("OPPO") || b.equals("REALME") || StringUtil.isNotEmpty(getSystemProperty("ro.build.version.opporom", "")) || m.equals("ONEPLUS") || b.equals("ONEPLUS");
    }

    // vivo
    public static boolean isVivo(String m, String b) {
        return m.equals("VIVO") || b.equals("VIVO") || StringUtil.isNotEmpty(getSystemProperty("ro.vivo.version", ""));
    }

    // 联想
    public static boolean isLenovo(String m, String b) {
        return m.equals("LENOVO") || b.equals("LENOVO") || b.equals("ZUK") || m.equals("MOTOROLA") || b.equals("MOTOROLA");
    }

    // 酷派
    public static boolean isCoolpad(Context ctx) {
        // Any exception, including NameNotFoundException for a package that is not installed or a
        // NullPointerException from a null ctx, is caught and counts as false.
        try {
            ctx.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 三星
    public static boolean isSamsung(String m, String b) {
        return m.equals("SAMSUNG") || b.equals("SAMSUNG");
    }

    // 魅族
    public static boolean isMeizu(String m, String b) {
        // Build.DISPLAY must equal the label as a whole, ignoring case; a display string that
        // merely contains it does not match.
        return m.equals("MEIZU") || b.equals("MEIZU") || Build.DISPLAY.equalsIgnoreCase("FLYME");
    }

    // 华硕
    public static boolean isAsus(String m, String b) {
        return m.equals("ASUS") || b.equals("ASUS");
    }

    // 努比亚
    public static boolean isNubia(String m, String b) {
        return m.equals("NUBIA") || b.equals("NUBIA");
    }

    // 中兴
    @Deprecated
    public static boolean isZte(String m, String b) {
        return m.equals("ZTE") || b.equals("ZTE");
    }

    // 荣耀
    public static boolean isHonor(String m) {
        return m.equals("HONOR");
    }

    // Freeme
    public static boolean isFreeme() {
        return StringUtil.isNotEmpty(getSystemProperty("ro.build.freeme.label", ""));
    }

    // Prize
    public static boolean isPrize() {
        return getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE");
    }

    // SSUI
    public static boolean isSsui() {
        return StringUtil.isNotEmpty(getSystemProperty("ro.ssui.product", ""));
    }

    /**
     * Calls the hidden SystemProperties.get(String, String) by reflection; get is static, so the
     * receiver is ignored. Any failure is logged and yields "" rather than defaultValue: with
     * default "x" a failed lookup returns "". A null result also becomes "", so callers never get
     * null.
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class<?> clsSysProp = Class.forName("android.os.SystemProperties");
            Method mtdGet = clsSysProp.getMethod("get", new Class<?>[]{String.class, String.class});
            value = (String) mtdGet.invoke(clsSysProp, new Object[]{propName, defaultValue});
        } catch (Exception e) {
            Log.w(TAG, "System property invoke error: " + e);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}
