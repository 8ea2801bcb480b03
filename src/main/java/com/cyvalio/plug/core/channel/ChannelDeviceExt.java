/*
 * Captures display metrics, build fields, kernel, SIM, carrier, IP, extra system info and the time
 * zone offset once in the constructor. toJson serializes them under single-letter keys, and
 * fromJson does nothing. Several values are forced to text with + "", so a null from a helper
 * becomes the string "null" instead of a missing key. The Context passed in must supply the window
 * service.
 */
package com.cyvalio.plug.core.channel;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvalio.plug.core.util2.DeviceInfoUtil;
import com.cyvalio.plug.core.util2.SystemInfoUtil;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDeviceExt implements ChannelMessage
{
    public final String TYPE_NAME      = "ChannelDevExt";
    public final String KEY_DENSITY_DPI        ="a";
    public final String KEY_SCREEN_WIDTH       ="b";
    public final String KEY_SCREEN_HEIGHT      ="c";
    public final String KEY_KERNEL_INFO        ="d";
    public final String KEY_SIM_INFO           ="e";
    public final String KEY_BRAND              ="f";
    public final String KEY_MODEL              ="g";
    public final String KEY_CARRIER_INFO       ="h";
    public final String KEY_IP_INFO            ="i";
    public final String KEY_EXTRA_INFO         ="j";
    public final String KEY_BUILD_TIME         ="k";
    public final String KEY_TIMEZONE_OFFSET    ="l";

    public int         densityDpi          = 0;
    public int         screenWidth         = 0;
    public int         screenHeight        = 0;
    public String      kernelInfo;
    public String      simInfo;
    public String      brand;
    public String      model;
    public String      carrierInfo;
    public String      ipInfo;
    public String      extraInfo;
    public String      buildTime;
    public String      timezoneOffset;

    //其他的信息收集放到这里
    public ChannelDeviceExt(Context context)
    {
        // The result is used without a null check, so the context must provide WINDOW_SERVICE.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height follow the current orientation, so a phone held in portrait reports a
        // width smaller than its height.
        manager.getDefaultDisplay().getMetrics(metrics);

        densityDpi = metrics.densityDpi;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Appending "" turns a null result into the text "null", unlike simInfo and carrierInfo,
        // which stay null.
        kernelInfo = DeviceInfoUtil.getKernelInfo() + "";
        simInfo = DeviceInfoUtil.getSimInfo(context);
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        carrierInfo = DeviceInfoUtil.getCarrierInfo(context);
        ipInfo = DeviceInfoUtil.getIpInfo(context) + "";
        extraInfo = SystemInfoUtil.getExtraInfo(context) + "";
        // Build.TIME is in milliseconds since the epoch and is sent as decimal text.
        buildTime = android.os.Build.TIME + "";
        // getRawOffset ignores daylight saving; for example, a UTC+8 zone gives "28800000"
        // milliseconds.
        timezoneOffset = TimeZone.getDefault().getRawOffset() + "";
    }

    @Override
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_DENSITY_DPI, densityDpi);
            json.put(KEY_SCREEN_WIDTH, screenWidth);
            json.put(KEY_SCREEN_HEIGHT, screenHeight);
            json.put(KEY_KERNEL_INFO, kernelInfo);
            // simInfo and carrierInfo are the only fields here that can be null, and a null one
            // becomes a missing key.
            json.put(KEY_SIM_INFO, simInfo);
            json.put(KEY_BRAND, brand);
            json.put(KEY_MODEL, model);
            json.put(KEY_CARRIER_INFO, carrierInfo);
            json.put(KEY_IP_INFO, ipInfo);
            json.put(KEY_EXTRA_INFO, extraInfo);
            json.put(KEY_BUILD_TIME, buildTime);
            json.put(KEY_TIMEZONE_OFFSET, timezoneOffset);
            return json;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    @Override
    public void fromJson(JSONObject json)
    {

    }

    @Override
    public String getTypeName()
    {
        return TYPE_NAME;
    }

}
