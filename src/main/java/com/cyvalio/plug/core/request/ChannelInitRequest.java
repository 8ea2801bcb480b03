/*
 * Outbound message carrying one string of channel init data under key "a"; getTypeName gives
 * "ChannelInit" and fromJson does nothing.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInitRequest implements ChannelMessage {

    public static final String COMMAND_NAME = "ChannelInit";
    public final String keyData = "a";

    // 渠道服务器初始化时需要的数据
    public String data;

    public ChannelInitRequest(String data) {
        this.data = data;
    }

    @Override
    public JSONObject toJson() {
        // A JSONException from put is printed and the method then returns null, so callers must
        // handle a null result.
        try {
            JSONObject object = new JSONObject();
            object.put(keyData, data);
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
    }
}
