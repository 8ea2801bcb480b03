/*
 * Passes the whole reply to ResultData and then to an OnlineTimeResponse, which pulls start time,
 * end time, status and message from its "OnlineTimeResp" wrapper.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.request.OnlineTimeResponse;
import org.json.JSONObject;

/**
 * 收集在线时长返回消息封装
 */
public class OnlineTimeResult extends ResultData {
    public OnlineTimeResult() {
    }

    public OnlineTimeResponse onlineTimeResponse = new OnlineTimeResponse();

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        onlineTimeResponse.fromJson(json);
    }
}
