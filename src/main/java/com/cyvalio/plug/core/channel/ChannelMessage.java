/*
 * Common contract for SDK payloads: toJson builds the outgoing object, fromJson reads a reply, and
 * getTypeName labels the message.
 */
package com.cyvalio.plug.core.channel;

import org.json.JSONObject;

public interface ChannelMessage
{
    public JSONObject toJson();
    public void fromJson(JSONObject json);
    public String getTypeName();
}
