/*
 * Reply to registration: fromJson reads uid, expiry timestamp, token, status and message from keys
 * "a", "b", "c", "f" and "g" of the object nested under "UserRegResp"; toJson yields null.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

public class UserRegResponse implements ChannelMessage {
    /**
     * Keys "d" and "e" are not read here; "f" and "g" match the status and message keys used by
     * OneKeyGameResponse.
     */
    public final String commandName = "UserRegResp";
    public final String keyUid = "a";
    public final String keyExpireTime = "b";
    public final String keyToken = "c";
    public final String keyStatus = "f";
    public final String keyMessage = "g";
    public UserRegResponse() {

    }
    public String uid = "";
    //登录过期时间戳
    public long expireTime = 0;
    //token,用户登录校验
    public String token = "";
    //返回状态
    public int status = 0;
    //返回消息
    public String message = "";


    @Override
    public JSONObject toJson() {
        return null;
    }
    @Override
    public String getTypeName() {
        return commandName;
    }

    @Override
    public void fromJson(JSONObject obj) {
        if (null == obj) {
            return;
        }
        // Missing keys give "" or 0; a missing wrapper leaves the previous values.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            uid = data.optString(keyUid, "");
            expireTime = data.optLong(keyExpireTime, 0);
            token = data.optString(keyToken, "");
            // For example {"UserRegResp":{"a":"42","f":1}} gives uid "42", status 1, expireTime 0,
            // and an empty token and message.
            status = data.optInt(keyStatus, 0);
            message = data.optString(keyMessage, "");
        }
    }
}
