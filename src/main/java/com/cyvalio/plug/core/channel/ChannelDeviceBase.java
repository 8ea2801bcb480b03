/*
 * Gathers one snapshot of device, app and SDK identity in the constructor. toJson then flattens it
 * into a JSON object under single-letter keys as one ChannelMessage. The MAC address and Android
 * ID are read only when the stored agreement preference is not empty. Everything else comes from
 * stored prefs, PackageManager, Build, the network helpers and SdkManager. Most string fields are
 * normalised to "" or a fixed fallback. androidId, productCode, channelId and huaweiInfo can still
 * stay null when their lookup is skipped or fails. Nothing is refreshed after construction, so a
 * new instance is needed to pick up changes.
 */
package com.cyvalio.plug.core.channel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.cyvalio.plug.core.config2.SdkKeys;
import com.cyvalio.plug.core.manager.SdkManager;
import com.cyvalio.plug.core.util2.DeviceInfo;
import com.cyvalio.plug.core.util2.HuaweiAdProvider;
import com.cyvalio.plug.core.util2.MacAddressUtil;
import com.cyvalio.plug.core.util2.NetUtil;
import com.cyvalio.plug.core.util2.SignatureUtil;
import com.cyvalio.plug.core.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 设备基本信息
* */
public class ChannelDeviceBase implements ChannelMessage {
    public final String TYPE_NAME = "ChannelDevBase";

    /**
     * The keys run from a to t and then jump to w, so a new key must not reuse a letter already
     * taken here.
     */
    public final String KEY_DEV_ID = "a";
    public final String KEY_IMEI = "b";
    public final String KEY_MAC = "c";
    public final String KEY_OA_ID = "d";
    public final String KEY_ANDROID_ID = "e";
    public final String KEY_GAME_NAME = "f";
    public final String KEY_GAME_VER_NAME = "g";
    public final String KEY_GAME_VER_CODE = "h";
    public final String KEY_SDK_VERSION = "i";
    public final String KEY_NETWORK = "j";
    public final String KEY_PACKAGE_NAME = "k";
    public final String KEY_PHONE_MODEL = "l";
    public final String KEY_OS = "m";
    public final String KEY_SHA1 = "n";
    public final String KEY_HAS_PHONE_RADIO = "o";
    public final String KEY_JAILBREAK = "p";
    public final String KEY_PRODUCT_ID = "q";
    public final String KEY_PRODUCT_CODE = "r";
    public final String KEY_CHANNEL_ID = "s";
    public final String KEY_PRODUCT_TOKEN = "t";
    public final String KEY_HUAWEI = "w";

    public String devId;
    public String imei;
    public String mac;
    public String oaId;
    public String androidId;
    public String gameName;
    public String gameVerName;
    public int gameVerCode;
    public int sdkVersion;
    public String networkInfo;
    public String packageName;
    public String huaweiInfo;
    public String phoneModel;
    public String os;
    public String sha1;
    public String productId;
    public String productCode;
    public String channelId;
    public String productToken;

    /**
     * Integer.MIN_VALUE marks that the constructor's check never assigned a value; it stays only
     * if getPhoneType throws.
     */
    public int hasPhoneRadio = Integer.MIN_VALUE;    // 是否有电话模块，平板电脑等不支持Telephony的设备该字段为0
    /**
     * Nothing in this class changes it, so toJson sends 0 unless a caller assigns the field.
     */
    public int jailbreak = 0;                        // 是否越狱过，1－代表越狱过，0－代表未越狱

    public ChannelDeviceBase(Context context) {
        // Consent counts as given when the stored agreement pref is non-empty according to
        // StringUtil.isEmpty; without it, the MAC address and Android ID are never read.
        boolean isAgree = !StringUtil.isEmpty(SdkBaseInfo.getStringPref(context, SdkKeys.agreementKey));
        // ChannelInitResponse overwrites this same pref with a server-issued device ID, so later
        // snapshots pick that up.
        devId = SdkBaseInfo.getStringPref(context, SdkKeys.devIdUuidKey);
        // The IMEI is never read here, so toJson always sends it as "".
        imei = "";

        // 获取Mac地址
        if (isAgree) {
            mac = MacAddressUtil.getMacAddress(context);
        }
        // Without consent mac is still null at this point, so this branch also turns the
        // unconsented case into "".
        if (mac == null || "".equals(mac)) {
            mac = "";
        }

        //获取oaid的值
        oaId = SdkBaseInfo.getStringPref(context, SdkKeys.oaIdKey); // 获取OA的ID

        // 获取Android标准ID
        if (isAgree) {
            try {
                // Any exception from the settings lookup is swallowed, leaving androidId null,
                // which toJson then omits.
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }

        // 获取游戏相关参数
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Version name, version code and label all come from the host app's own package; if
            // the lookup fails, all three fall back to "" or 0 together.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            gameVerName = info.versionName;
            gameVerCode = info.versionCode;
            gameName = (String) manager.getApplicationLabel(manager.getApplicationInfo(context.getPackageName(), 0));

        } catch (PackageManager.NameNotFoundException e1) {
            gameVerName = "";
            gameVerCode = 0;
            gameName = "";
        }
        sdkVersion = SdkBaseInfo.sdkVersion;
        // versionName can be null when the app declares none, so it is normalised to "".
        if (gameVerName == null || "".equals(gameVerName)) {
            gameVerName = "";
        }

        // 获取网络接入方式
        networkInfo = NetUtil.getNetworkName(context);
        // A null name becomes "unknown" without any Wi-Fi check; otherwise a Wi-Fi connection
        // turns a name X into "wifi_X".
        if (networkInfo == null) {
            networkInfo = "unknown";
        } else if (NetUtil.isWifiNetwork(context)) {
            networkInfo = "wifi_" + networkInfo;
        }

        // 获取应用包名
        packageName = context.getPackageName();
        if (packageName == null || packageName.equals("")) {
            packageName = "";
        } else if (packageName.endsWith(".huawei")) {
            huaweiInfo = HuaweiAdProvider.queryTrackingJson(context, packageName);
        }

        // 读取操作系统信息，平台_版本号
        os = "Android_" + android.os.Build.VERSION.RELEASE;

        // 获取手机型号
        phoneModel = android.os.Build.MODEL;
        if (phoneModel == null || "".equals(phoneModel)) phoneModel = "";

        // 获取APK签名
        sha1 = SignatureUtil.getSignatureHash(context, context.getPackageName(), "SHA1");

        // 获取产品Id
        productId = DeviceInfo.getAppId(context).trim();
        // Both values are trimmed directly, so DeviceInfo.getAppId and getAppKey must not return
        // null or construction fails here.
        productToken = DeviceInfo.getAppKey(context).trim();

        try {
            // A failed lookup or a non-String value leaves productCode null rather than aborting
            // the whole snapshot.
            productCode = (String) SdkManager.getInstance().getValue(SdkKeys.productCodeKey);
        } catch (Exception e) {
        }

        // 获取平台Id
        try {
            channelId = (String) SdkManager.getInstance().getValue(SdkKeys.channelIdKey);
        } catch (Exception e) {
        }
        TelephonyManager telephonyMgr = null;
        // Below API 23 the permission is granted at install time, so the runtime check runs only
        // on newer releases; without the permission, telephonyMgr stays null.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // 获取手机是否有电话
        try {
            if (telephonyMgr != null) {
                if (telephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    hasPhoneRadio = 0;
                } else {
                    hasPhoneRadio = 1;
                }
            } else {
                // When the telephony service is not obtained, the device is assumed to have a
                // radio, so 0 appears only when the phone type is reported as none.
                hasPhoneRadio = 1;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public JSONObject toJson() {
        // Fields still null end up as missing keys, because JSONObject.put with a null value
        // removes the mapping.
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_DEV_ID, devId);
            json.put(KEY_IMEI, imei);
            json.put(KEY_MAC, mac);
            json.put(KEY_OA_ID, oaId);
            json.put(KEY_ANDROID_ID, androidId);
            json.put(KEY_GAME_NAME, gameName);
            json.put(KEY_GAME_VER_NAME, gameVerName);
            json.put(KEY_GAME_VER_CODE, gameVerCode);
            json.put(KEY_SDK_VERSION, sdkVersion);
            json.put(KEY_NETWORK, networkInfo);
            json.put(KEY_PACKAGE_NAME, packageName);
            json.put(KEY_PHONE_MODEL, phoneModel);
            json.put(KEY_OS, os);
            json.put(KEY_SHA1, sha1);
            json.put(KEY_HAS_PHONE_RADIO, hasPhoneRadio);
            json.put(KEY_JAILBREAK, jailbreak);
            json.put(KEY_PRODUCT_ID, productId);
            json.put(KEY_PRODUCT_CODE, productCode);
            json.put(KEY_CHANNEL_ID, channelId);
            json.put(KEY_PRODUCT_TOKEN, productToken);
            json.put(KEY_HUAWEI, huaweiInfo);

            return json;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Callers receive null only when one of the puts throws JSONException.
        return null;
    }

    @Override
    public void fromJson(JSONObject json) {

    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getImei() {
        return imei;
    }

    @Override
    public String toString() {
        // productToken and huaweiInfo are not printed, so this string is not a full view of what
        // toJson sends.
        return "DevBase [devId=" + devId + ", imei=" + imei + ", mac=" + mac + ", oaId=" + oaId + ", androidId="
                + androidId + ", gameName=" + gameName + ", gameVerName=" + gameVerName + ", gameVerCode="
                + gameVerCode + ", sdkVersion=" + sdkVersion + ", networkInfo=" + networkInfo + ", packageName="
                + packageName + ", phoneMod=" + phoneModel + ", os=" + os + ", sha1=" + sha1 + ", hasPhoneRadio="
                + hasPhoneRadio + ", jailbreak=" + jailbreak + ", productId=" + productId + ", productCode="
                + productCode + ", channelId=" + channelId + "]";
    }

}
