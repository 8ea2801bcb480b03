/*
 * Reply to the quit command; fromJson looks up a nested object stored under its own type name
 * "GameQuitResp", and toJson yields null.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/**
 * 游戏退出返回消息
 */
public class GameQuitResponse implements ChannelMessage {
    public GameQuitResponse() {
    }

    public static final String COMMAND_NAME = "GameQuitResp";

    public static final String KEY_RESULT = "a";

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
        if (null == obj) {
            return;
        }
        // The cast expects a JSON object under that key; any other value type there throws
        // ClassCastException, while a missing key gives null and skips the read.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            data.optString(KEY_RESULT, "");
        }
    }
}
