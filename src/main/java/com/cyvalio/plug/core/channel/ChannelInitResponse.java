/*
 * Reads the init reply block stored under this type name and writes the server time into
 * AuthConfig. When a non-empty device ID comes back, it stores the ID in prefs and calls
 * DeviceIdRefresher. The class only parses; toJson returns null. Persisting the ID needs
 * AppContextHolder.appContext to be set.
 */
package com.cyvalio.plug.core.channel;

import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.data.DeviceIdRefresher;
import com.cyvalio.plug.core.config.AuthConfig;
import com.cyvalio.plug.core.config2.SdkKeys;
import com.cyvalio.plug.core.util.StringUtil;

import org.json.JSONObject;

// 保存服务器返回的服务时间
// 保存服务器返回的设备ID

public class ChannelInitResponse implements ChannelMessage
{
    public final String TYPE_NAME          = "ChannelInitResp";
    public final String KEY_SERVER_TIME    = "a";
    public final String KEY_DEV_ID_UUID    = "b";

    public int     channelState        = 0;
    public long    serverTime          = 0;
    public String  devId               = "";

    public ChannelInitResponse()
    {
    }

    @Override
    public void fromJson(JSONObject json)
    {
        if (json == null) return;

        // The data sits nested under "ChannelInitResp"; when that key is absent, nothing is read
        // or changed.
        JSONObject jsonObject   = (JSONObject) json.opt(getTypeName());

        if (jsonObject != null) {
            // This copies the field's current value, which the reply never sets, so AuthConfig
            // receives 0 unless a caller assigned channelState beforehand.
            AuthConfig.channelState = channelState;

            // A missing server time stays 0 and is still copied into AuthConfig.heartbeatInterval.
            serverTime = jsonObject.optLong(KEY_SERVER_TIME, 0);
            AuthConfig.heartbeatInterval = serverTime;

            // A missing key gives "", which the later emptiness check treats as no device ID.
            devId = jsonObject.optString(KEY_DEV_ID_UUID, "");

            // Without an app context, serverTime and devId are still kept on this object but the
            // ID is not persisted.
            if (AppContextHolder.appContext == null) {
                return;
            }

            // 临时填充服务器返回的设备ID
            if (!StringUtil.isEmpty(devId)) {
                // ChannelDeviceBase reads this same pref for devId, so snapshots built after this
                // point carry the server's ID.
                SdkBaseInfo.setStringPref(AppContextHolder.appContext, SdkKeys.devIdUuidKey, devId);
                DeviceIdRefresher.refresh(AppContextHolder.appContext);
            }
        }
    }

    @Override
    public String getTypeName()
    {
        return TYPE_NAME;
    }

    @Override
    public JSONObject toJson()
    {
        // This message is only received, never sent, so there is nothing to serialize.
        return null;
    }

    public static ChannelInitResponse create()
    {
        return new ChannelInitResponse();
    }


}
