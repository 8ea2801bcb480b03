/*
 * Outbound password-recovery message holding the account, verification code and new password from
 * the constructor; toJson writes them under "a", "b" and "c" in one object, and fromJson does
 * nothing.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码请求
 */
public class FindPasswordRequest implements ChannelMessage {

    public FindPasswordRequest(String account, String verifyCode, String password) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
    }

    public static final String COMMAND_NAME = "FindPassword";

    public final String keyAccount = "a";
    public final String keyVerifyCode = "b";
    public final String keyPassword = "c";

    /**
     * These fields are public and can change after construction; toJson reads their values at the
     * moment it is called.
     */
    public String account = "";
    public String verifyCode = "";
    public String password = "";

    @Override
    public JSONObject toJson() {
        // On JSONException the trace is printed and null is returned instead of a partly filled
        // object.
        try {
            JSONObject object = new JSONObject();
            object.put(keyAccount, account);
            object.put(keyVerifyCode, verifyCode);
            object.put(keyPassword, password);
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

    //找回密码第一步
    public static final int TYPE_FIRST = 1;

    //找回密码第二步
    public static final int TYPE_SECOND = 2;
}
