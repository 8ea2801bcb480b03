/*
 * Real-name verification message: toJson sends realName and idNumber under "a" and "b" at the top
 * level, while fromJson reads the same keys from an object nested under "RealNameAuth".
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证请求消息
 */
public class RealNameAuthRequest implements ChannelMessage {

    public static final String COMMAND_NAME = "RealNameAuth";

    public String keyRealName = "a";
    public String keyIdNumber = "b";

    public String realName;
    public String idNumber;


    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(keyRealName, realName);
            object.put(keyIdNumber, idNumber);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return COMMAND_NAME;
    }

    @Override
    public void fromJson(JSONObject obj) {
        if (null == obj) {
            return;
        }
        // Unlike toJson, parsing looks one level down; a missing wrapper leaves both fields
        // unchanged, and a missing key inside it gives an empty string.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            realName = data.optString(keyRealName, "");
            idNumber = data.optString(keyIdNumber, "");
        }
    }
}
