package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

public class LoginVerifyCodeResponse implements ChannelMessage {

    public final String commandName = "LoginVerifyCode";
    public String verifyCode = "";

    public LoginVerifyCodeResponse() {
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * fromJson uses this value as the wrapper key and reads the code from its field "a".
     */
    @Override
    public String getTypeName() {
        return commandName;
    }

    @Override
    public void fromJson(JSONObject obj) {
        if (null == obj) {
            return;
        }

        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            verifyCode = data.optString("a", "");
        }
    }
}
