/*
 * Parses the server reply to an online-time report. fromJson looks up the nested object keyed by
 * "OnlineTimeResp" and copies start time, end time, status and message from keys "a" to "d".
 * Getters and setters expose the same public fields, and toJson yields null.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONObject;

/**
 * 收集在线时长返回消息
 */
public class OnlineTimeResponse implements ChannelMessage {
    public OnlineTimeResponse() {
    }

    public static final String COMMAND_NAME = "OnlineTimeResp";

    public static final String KEY_START_TIME = "a";
    public static final String KEY_END_TIME = "b";
    public static final String KEY_STATUS = "c";
    public static final String KEY_MESSAGE = "d";

    /**
     * These stay null until a wrapper is parsed; after that they hold the boxed result of optLong,
     * which is 0 for a missing key.
     */
    public Long startTime;
    public Long endTime;
    public int status;
    public String message;

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return COMMAND_NAME;
    }

    @Override
    public void fromJson(JSONObject obj) {
        if (null == obj) {
            return;
        }
        // If obj has no such key, opt returns null and every field keeps its earlier value, so
        // reusing one instance can carry over values from an older reply.
        JSONObject data = (JSONObject) obj.opt(getTypeName());
        if (null != data) {
            startTime = data.optLong(KEY_START_TIME, 0);
            endTime = data.optLong(KEY_END_TIME, 0);
            status = data.optInt(KEY_STATUS, 0);
            message = data.optString(KEY_MESSAGE, "");
        }
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
