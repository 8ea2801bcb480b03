/*
 * Outbound quit message with a single player id, set through setPlayerId or the public field and
 * written under key "a" by toJson.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏退出请求消息
 */
public class GameQuitRequest implements ChannelMessage {

    public static final String COMMAND_NAME = "GameQuit";
    
    public String keyPlayerId = "a";

    /**
     * No constructor sets this, so it stays null until assigned, and org.json's put then leaves
     * key "a" out of the object.
     */
    public String playerId;

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(keyPlayerId, playerId);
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

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
