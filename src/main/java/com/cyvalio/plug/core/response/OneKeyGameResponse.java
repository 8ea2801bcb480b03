/*
 * Reply to the one-key game request: fromJson copies eight values, namely game id, token, server
 * address, timestamp, nickname, status, message and extra, from keys "a" to "h" of the object
 * nested under "OneKeyGameResp". toJson yields null.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/**
 * 一键游戏响应消息
 */
public class OneKeyGameResponse implements ChannelMessage {
    public final String keyGameId = "a";
    public final String keyToken = "b";
    public final String keyServerAddress = "c";
    public final String keyTimestamp = "d";
    public final String keyNickname = "e";
    public final String keyStatus = "f";
    public final String keyMessage = "g";
    public final String keyExtra = "h";

    public static final String COMMAND_NAME = "OneKeyGameResp";
    public OneKeyGameResponse() {

    }
    //游戏id
    public String gameId = "";

    // 游戏返回的Token
    public String token = "";

    // ip
    public String serverAddress = "";

    /**
     * Holds 0 when key "d" is absent, which cannot be told apart from a real zero timestamp.
     */
    public long timestamp = 0;

    // 游戏用户昵称
    public String nickname = "";

    // 游戏返回状态
    public int status = 0;

    // 游戏返回消息
    public String message = "";

    //客户端和游戏互传参数
    public String extra = "";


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
        // A missing wrapper keeps all eight fields unchanged; if the wrapper is present but
        // partial, the missing keys reset their fields to "" or 0.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            // The read order does not matter because each key is looked up on its own.
            token = data.optString(keyToken, "");
            gameId = data.optString(keyGameId, "");
            serverAddress = data.optString(keyServerAddress, "");
            timestamp = data.optLong(keyTimestamp, 0);
            nickname = data.optString(keyNickname, "");
            status = data.optInt(keyStatus, 0);
            message = data.optString(keyMessage, "");
            extra = data.optString(keyExtra, "");
        }
    }
}
