/*
 * Static helpers that read display metrics and telephony data from a Context. They convert between
 * dp and px, report screen size and density, and classify the device as a tablet or non-phone.
 * Each call fetches fresh DisplayMetrics, so nothing is cached between calls.
 */
package com.cyvalio.plug.core.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.DecimalFormat;

public class ScreenUtil {

    //dp转换px
    public static int dpToPx(Context context, int dp)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
        float px = dp * displayMetrics.density + 0.5f;
        return (int) px;
    }

    //px转换dp
    public static int pxToDp(Context context, int px)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Rounds the same way: 100 px at density 2.75 is 36.36 + 0.5, which gives 36.
        float dp = px / displayMetrics.density + 0.5f;
        return (int) dp;
    }

    //获得屏幕的高度
    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    //获得屏幕的宽度
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /*** 是否是平板设备   true:平板设备    false：手机设备 **/
    public static boolean isTabletDevice(Context context) {
        // From Android M on, this returns false without READ_PHONE_STATE, so a tablet without that
        // permission is reported as a phone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int type = telephonyManager.getPhoneType();//获取手机设备类型
            //无通话功能即视为平板，否则再通过尺寸判断
            if (type == TelephonyManager.PHONE_TYPE_NONE) {
                return true;
            } else {
                return isLargeScreen(context);
            }

        } catch (Exception e) {

        }
        // Reached only when the telephony lookup throws.
        return false;
    }

    /**
     * 通过尺寸判断是否是平板  7.0英寸
     */
    public static boolean isLargeScreen(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Divides pixels by dpi to get inches per side, then uses the Pythagorean rule for the
        // diagonal. For example, 1080x1920 at 420 dpi gives about 5.24 inches, so the result is
        // false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        Log.e("screen size:", "screen size:" + screenInches+" inches");
        return (screenInches >= 7.0);
    }

    /**
     *判断尺寸大小
     */
    public static boolean isLargeScreenLayout(Context context){
        // Also true for XLARGE, because the masked size bits are compared with >=.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * 非手机类型（包括 平板，手表，电视等）
     */
    public static boolean isNonPhoneDevice(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int phoneType = telephonyManager.getPhoneType();//获取手机设备类型
           // Gives the same result as the first branch of isTabletDevice, without the screen-size
           // fallback.
           return (phoneType == TelephonyManager.PHONE_TYPE_NONE);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * The input is in kilobytes. For example, 512 gives "512K", 1536 gives "1.5M" and 2097152
     * gives "2G", with at most two decimals.
     */
    public static String formatSize(int size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size / 1024 < 1) {
            return size + "K";
        } else {
            if (size / (1024 * 1024) < 1) {
                return format.format(size * 1.0 / (1024)) + "M";
            } else {
                if (size / (1024 * 1024 * 1024) < 1) {
                    return format.format(size * 1.0 / (1024 * 1024)) + "G";
                } else {
                    // Multiplying by 1024 and then dividing by 1024³ gives the same value as the G
                    // branch above.
                    return format.format(size * 1.0 * 1024 / (1024 * 1024 * 1024)) + "G";
                }
            }
        }
    }

    //获取屏幕信息
    public static String getScreenInfo(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Adding 0.01 to each pixel count slightly enlarges the diagonal compared with
        // isLargeScreen, so the two can differ in the last digits.
        double x = Math.pow((dm.widthPixels+0.01) / dm.xdpi, 2);
        double y = Math.pow((dm.heightPixels+0.01) / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸

        return "screen size:" + screenInches+" inches"+"\n widthPixels:"+dm.widthPixels+" xdpi:"+dm.xdpi+
                "\n heightPixels:"+dm.heightPixels+" ydpi:"+dm.ydpi+
                "\n density="+dm.density+"\n x(inches)="+x+" y(inches)="+y;
    }

    public static float getDensity(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;

    }


}
