/*
 * Runs three parsers over one reply: ResultData, then OneKeyGameResponse on its "OneKeyGameResp"
 * wrapper, then SessionInfo, so an exception in an earlier step stops the later ones.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

/**
 * 一键游戏指令的响应封装
 */
public class OneKeyGameResult extends ResultData {

    public OneKeyGameResult() {
    }
    public SessionInfo baseResp = new SessionInfo();

    public OneKeyGameResponse oneKeyGameResponse = new OneKeyGameResponse();


    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        oneKeyGameResponse.fromJson(json);
        baseResp.fromJson(json);
    }
}
