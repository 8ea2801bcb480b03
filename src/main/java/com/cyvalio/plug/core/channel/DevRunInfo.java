/*
 * Builds the per-run message. Each toJson call creates a new session ID, stores it in
 * ApiUrls.sessionId and sends it with SdkBaseInfo.flags and the session token. Because of that,
 * calling toJson also replaces the shared session ID.
 */
package com.cyvalio.plug.core.channel;

import com.cyvalio.plug.core.config.ApiUrls;
import com.cyvalio.plug.core.util2.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DevRunInfo implements ChannelMessage
{
    public final String TYPE_NAME          = "DevRun";
    
    /**
     * The key names are mutable instance fields rather than constants, and key "c" is not used
     * here.
     */
    public String keyRunStamp        = "a";
    public String keyRunVersion      = "b";
    public String keySessionToken    = "d";

    public String sessionToken;
    
    public void setSessionToken(String token){
    	sessionToken = token;
    }
    
    @Override
    public String getTypeName()
    {
        return TYPE_NAME;
    }

    @Override
    public JSONObject toJson()
    {
        try {
            JSONObject json = new JSONObject();

            // The shared ApiUrls.sessionId is overwritten before the puts, so it changes even if
            // serialization then fails.
            String sessionId = ApiUrls.sessionId = DeviceUtil.createSessionId();
            json.put(keyRunStamp, sessionId);

            json.put(keyRunVersion, SdkBaseInfo.flags);
            
            // A token that was never set is null and becomes a missing key.
            json.put(keySessionToken, sessionToken);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void fromJson(JSONObject json)
    {
        
    }

}
