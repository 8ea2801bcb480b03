/*
 * Feeds one reply object first to ResultData and then to a GenerateAccountResponse, which reads
 * its own nested wrapper; null input is ignored.
 */
package com.cyvalio.plug.core.response;

import com.cyvalio.plug.core.channel.ResultData;
import org.json.JSONObject;

/**
 * 生成账号指令的响应封装
 */
public class GenerateAccountResult extends ResultData {

    public GenerateAccountResult() {
    }

    public GenerateAccountResponse response = new GenerateAccountResponse();


    @Override
    public void fromJson(JSONObject json) {
        if (null == json) {
            return;
        }
        super.fromJson(json);
        response.fromJson(json);
    }
}
