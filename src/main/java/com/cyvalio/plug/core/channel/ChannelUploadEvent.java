/*
 * Wraps one event as type, data and extra strings and serializes them under keys a, b and c;
 * fromJson does nothing.
 */
package com.cyvalio.plug.core.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUploadEvent implements ChannelMessage
{
    public static final String TYPE_NAME   = "ChannelUploadEvent";
    
    public final String KEY_TYPE           = "a";
    public final String KEY_DATA           = "b";
    public final String KEY_EXTRA          = "c";
    
    public String      eventType           = "";
    public String      eventData           = "";
    public String      eventExtra          = "";

    /**
     * The arguments replace the "" defaults as given, so a null argument becomes a missing key in
     * toJson.
     */
    public ChannelUploadEvent(String type, String data, String extra)
    {
        this.eventType = type;
        this.eventData = data;
        this.eventExtra = extra;
    }

    @Override
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();
            json.put(KEY_TYPE, eventType);
            json.put(KEY_DATA, eventData);
            json.put(KEY_EXTRA, eventExtra);

            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when a put throws JSONException.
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
