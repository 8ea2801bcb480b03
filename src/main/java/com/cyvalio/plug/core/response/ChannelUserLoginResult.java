package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import org.json.JSONObject;

/**
 * 渠道服务器用户登录消息封装
 */
public class ChannelUserLoginResult extends ResultData {
    public ChannelUserLoginResult() {
    }
    public SessionInfo baseResp = new SessionInfo();
    public ChannelUserLoginResponse channelUserLoginResponse = new ChannelUserLoginResponse();

    /**
     * The login wrapper is parsed before SessionInfo, so AuthConfig.channelState is already updated
     * if SessionInfo parsing throws.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        channelUserLoginResponse.fromJson(json);
        baseResp.fromJson(json);
    }
}
