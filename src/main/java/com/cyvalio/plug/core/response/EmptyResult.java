/*
 * Parses only what ResultData handles, adding nothing but an early return that keeps a null input
 * away from super.fromJson.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import org.json.JSONObject;

/**
 * 空结果集
 */
public class EmptyResult extends ResultData {
    public EmptyResult() {
    }

    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);

    }
}
