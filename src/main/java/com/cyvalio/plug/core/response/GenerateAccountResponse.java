/*
 * Reply to account generation: fromJson reads key "a" from the object nested under
 * "GenerateAccountResp" into account, and toJson yields null.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/**
 * 生成账号响应消息
 */
public class GenerateAccountResponse implements ChannelMessage {

    public GenerateAccountResponse() {
    }

    public static final String COMMAND_NAME = "GenerateAccountResp";
    public static final String KEY_ACCOUNT = "a";

    public String account = "";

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

        // The cast fails if the wrapper holds something other than a JSON object; a missing
        // wrapper leaves account as it was.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            account = data.optString(KEY_ACCOUNT, "");
        }
    }
}
