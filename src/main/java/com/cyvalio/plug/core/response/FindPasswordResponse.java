/*
 * Reply to password recovery: fromJson takes the object nested under "FindPasswordResp" and copies
 * account, verification code and password from keys "a", "b" and "c"; toJson yields null.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/*
 * 找回密码响应消息
 */
public class FindPasswordResponse implements ChannelMessage {

    public static final String COMMAND_NAME = "FindPasswordResp";
    public static final String KEY_ACCOUNT = "a";
    public static final String KEY_VERIFY_CODE = "b";
    public static final String KEY_PASSWORD = "c";

    public String account = "";
    public String verifyCode = "";
    public String password = "";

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

        // With no wrapper the fields do not change; if the wrapper is present but a key is
        // missing, that field is reset to an empty string.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            account = data.optString(KEY_ACCOUNT, "");
            verifyCode = data.optString(KEY_VERIFY_CODE, "");
            password = data.optString(KEY_PASSWORD, "");
        }
    }
}
