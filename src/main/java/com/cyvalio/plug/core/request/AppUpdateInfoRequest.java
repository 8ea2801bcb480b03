/*
 * Holds app update details that fromJson fills from five single-letter keys read straight off the
 * top-level object, not from a wrapper named after the command. toJson yields null and getTypeName
 * gives "AppUpdateInfo".
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/**
 * APP更新信息消息
 */
public class AppUpdateInfoRequest implements ChannelMessage {

    public AppUpdateInfoRequest() {
    }

    public static final String COMMAND_NAME = "AppUpdateInfo";

    /**
     * Key names are plain instance fields, not constants, so each object carries its own copy and
     * a caller could reassign them before parsing.
     */
    public String keyVersionCode = "a";
    public String keyVersionName = "b";
    public String keyDownloadUrl = "c";
    public String keyMd5 = "d";
    public String keyUpdateDesc = "e";

    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String md5;
    public String updateDesc;

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return COMMAND_NAME;
    }

    @Override
    public void fromJson(JSONObject obj) {
        // A null object leaves every field at its default; otherwise a missing key becomes 0 or
        // "", so an absent version code cannot be told from a real 0.
        if (null == obj) {
            return;
        }
        // 直接从顶层对象读取字段
        versionCode = obj.optInt(keyVersionCode, 0);
        versionName = obj.optString(keyVersionName, "");
        downloadUrl = obj.optString(keyDownloadUrl, "");
        md5 = obj.optString(keyMd5, "");
        updateDesc = obj.optString(keyUpdateDesc, "");
    }
}
