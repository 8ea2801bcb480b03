/*
 * Parses a server init reply: the ResultData base reads its own fields first, then
 * ChannelInitResponse reads its block from the same object.
 */
package com.cyvalio.plug.core.channel;

import org.json.JSONObject;

public class ChannelInitMessage extends ResultData
{
    public ChannelInitResponse response    = new ChannelInitResponse();

    @Override
    public void fromJson(JSONObject json)
    {
        if (json == null) return;

        super.fromJson(json);
        response.fromJson(json);
    }
}
