/*
 * Wraps a quit reply: fromJson hands the full object to ResultData and then to a GameQuitResponse,
 * which looks for its "GameQuitResp" wrapper.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.request.GameQuitResponse;
import org.json.JSONObject;

/**
 * 游戏退出返回消息
 */
public class GameQuitResult extends ResultData {

    public GameQuitResult() {
    }

    public GameQuitResponse response = new GameQuitResponse();

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        response.fromJson(json);
    }

    public GameQuitResponse getResponse() {
        return response;
    }

    /**
     * Setting the response to null makes the next fromJson throw NullPointerException.
     */
    public void setResponse(GameQuitResponse response) {
        this.response = response;
    }
}
