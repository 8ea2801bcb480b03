/*
 * Same shape as BaseOnlyResult: a null input is ignored, otherwise the superclass parses first and
 * the SessionInfo reads the same JSON object.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

/**
 * 无返回值操作
 */
public class BaseResult extends ResultData {
    public SessionInfo baseResp = new SessionInfo();

    public BaseResult() {
    }

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        baseResp.fromJson(json);
    }
}
