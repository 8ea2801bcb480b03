/*
 * Outbound report of an online-time span: startTime and endTime, set through setters or the
 * fields, go under keys "a" and "b" in toJson, and fromJson does nothing.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集在线时长请求消息
 */
public class OnlineTimeRequest implements ChannelMessage {

    public static final String COMMAND_NAME = "OnlineTime";

    public String keyStartTime = "a";
    public String keyEndTime = "b";

    /**
     * Boxed Longs stay null until set, and a null value is dropped by org.json's put, so an unset
     * end time sends only key "a".
     */
    public Long startTime;
    public Long endTime;

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(keyStartTime, startTime);
            object.put(keyEndTime, endTime);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return COMMAND_NAME;
    }

    @Override
    public void fromJson(JSONObject obj) {
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
