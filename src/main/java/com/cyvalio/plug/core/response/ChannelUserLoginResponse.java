package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ChannelMessage;
import com.cyvalio.plug.core.config.AuthConfig;
import org.json.JSONObject;

/**
 * 渠道用户登录返回消息
 */
public class ChannelUserLoginResponse implements ChannelMessage {

    public ChannelUserLoginResponse() {
    }

    public final String commandName = "ChannelUserLoginResp";
    public final String keyCode = "a";
    public int code = 0;

    /**
     * 解析JSON数据
     */
    @Override
    public void fromJson(JSONObject obj) {
        if (null == obj) {
            return;
        }

        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            // The chained assignment also writes the static AuthConfig.channelState, so every parsed
            // reply overwrites it process-wide. A missing "a" sets both to 0.
            AuthConfig.channelState = code = data.optInt(keyCode, 0);
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * 返回当前类的类型名称
     */
    @Override
    public String getTypeName() {
        return commandName;
    }
}
