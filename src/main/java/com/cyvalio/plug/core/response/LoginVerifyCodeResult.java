/*
 * Parses a verification-code reply in three passes over the same object: the ResultData fields,
 * then the code from the "LoginVerifyCode" wrapper, then SessionInfo; null input returns at once.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

public class LoginVerifyCodeResult extends ResultData {

    public LoginVerifyCodeResponse verifyCodeResponse = new LoginVerifyCodeResponse();

    public LoginVerifyCodeResult() {
    }

    public SessionInfo baseResp = new SessionInfo();

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        verifyCodeResponse.fromJson(json);
        baseResp.fromJson(json);
    }
}
