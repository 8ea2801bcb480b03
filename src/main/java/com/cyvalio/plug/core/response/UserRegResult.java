/*
 * Parses a registration reply in order: ResultData, then the "UserRegResp" wrapper into
 * userRegResponse, then SessionInfo, all reading the same top-level object; null input is skipped.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

/**
 * 用户注册消息封装
 */
public class UserRegResult extends ResultData {
    public UserRegResult() {
    }
    public SessionInfo baseResp = new SessionInfo();
    public UserRegResponse userRegResponse = new UserRegResponse();

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        userRegResponse.fromJson(json);
        baseResp.fromJson(json);
    }
}
