/*
 * Reads the outer result block of a response: fromJson finds the object under "Result", copies its
 * five short-keyed values into public fields with defaults for absent ones, and forwards a
 * non-negative timeout to shared config.
 */
package com.cyvalio.plug.core.channel;

import com.cyvalio.plug.core.config.AuthConfig;

import org.json.JSONObject;

/**
 * 结果。一般是放在回包的最外层。
 */
public class ResultData implements ChannelMessage {
    public static final int STATUS_OK = 0;
    public final String resultKey = "Result";
    /**
     * Integer.MIN_VALUE marks a missing code, so it can be told apart from STATUS_OK (0).
     */
    public int code = Integer.MIN_VALUE;
    public String message = "";
    public int type = 0;
    public String data = "";
    public final String codeKey = "a";
    public final String messageKey = "b";
    public final String typeKey = "c";
    public final String dataKey = "d";
    public final String timeoutKey = "e";

    /*
     * <0为不改变当前控制，>=0时写入配置。
     */
    public int timeout = -1;

    @Override
    public void fromJson(JSONObject msg) {
        if (msg == null)
            return;
        // Only a JSON object is accepted here; any other non-null value makes the cast throw
        // ClassCastException.
        JSONObject rsltObj = (JSONObject) msg.opt(getTypeName());
        if (rsltObj == null) {
            return;
        }
        // Example: {"a":0,"e":30} yields code 0, message "", type 0, data "" and timeout 30.
        code = rsltObj.optInt(codeKey, Integer.MIN_VALUE);
        message = rsltObj.optString(messageKey, "");
        type = rsltObj.optInt(typeKey, 0);
        data = rsltObj.optString(dataKey, "");
        timeout = rsltObj.optInt(timeoutKey, -1);
        // Only a non-negative timeout is copied into AuthConfig.timeout; the default -1 leaves
        // it unchanged.
        if (timeout >= 0) {
            AuthConfig.timeout = timeout;
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return resultKey;
    }

}
