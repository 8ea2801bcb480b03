/*
 * Outbound login message built from a channel user id and token passed to the constructor; toJson
 * puts them under keys "a" and "b", and fromJson does nothing.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道用户登录请求消息
 */
public class ChannelUserLoginRequest implements ChannelMessage {

    /**
     * Assigning here replaces the empty-string defaults, so a null argument leaves the field null.
     */
    public ChannelUserLoginRequest(String channelUserId, String channelToken) {
        this.channelUserId = channelUserId;
        this.channelToken = channelToken;
    }

    public static final String COMMAND_NAME = "ChannelUserLogin";
    public final String keyChannelUserId = "a";
    public final String keyChannelToken = "b";

    // 渠道用户ID
    public String channelUserId = "";
    // 渠道用户Token
    public String channelToken = "";

    /**
     * 转换成json对象进行发送
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            // With org.json, putting a null value removes the key, so a null id or token is simply
            // absent from the output.
            object.put(keyChannelUserId, channelUserId);
            object.put(keyChannelToken, channelToken);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回当前类的类型名称
     */
    @Override
    public String getTypeName() {
        return COMMAND_NAME;
    }

    @Override
    public void fromJson(JSONObject obj) {
    }
}
