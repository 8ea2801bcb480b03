/*
 * Pairs the ResultData fields with a FindPasswordResponse, passing the whole reply to both so the
 * response can find its own "FindPasswordResp" wrapper inside it.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import org.json.JSONObject;

/**
 * 找回密码响应
 */
public class FindPasswordResult extends ResultData {
    public FindPasswordResponse response = new FindPasswordResponse();

    public FindPasswordResult() {
    }

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        response.fromJson(json);
    }
}
