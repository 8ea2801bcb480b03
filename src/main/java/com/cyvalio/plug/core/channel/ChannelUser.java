/*
 * Carries a user's id and name and serializes them under keys a and b; there is no parsing.
 */
package com.cyvalio.plug.core.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUser implements ChannelMessage
{
    public static final String TYPE_NAME   = "ChannelUser";
    
    public final String KEY_USER_ID        = "a";
    public final String KEY_USER_NAME      = "b";

    public String      userId      = "";
    public String      userName    = "";

    /**
     * A null argument overrides the "" default and then drops out of the JSON.
     */
    public ChannelUser(String id, String name)
    {
        this.userId = id;
        this.userName = name;
    }

    @Override
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_USER_ID, userId);
            json.put(KEY_USER_NAME, userName);

            return json;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return null;
    }

    @Override
    public void fromJson(JSONObject json)
    {

    }

    @Override
    public String getTypeName()
    {
        return TYPE_NAME;
    }

}
