/*
 * Result wrapper for calls without a payload: after a null check it lets ResultData parse the
 * shared fields, then fills a SessionInfo from the same object.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

/**
 * 无返回值操作
 */
public class BaseOnlyResult extends ResultData {
    public BaseOnlyResult() {
    }

    public SessionInfo baseResp = new SessionInfo();

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        baseResp.fromJson(json);
    }
}
