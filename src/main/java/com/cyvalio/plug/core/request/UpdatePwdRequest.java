/*
 * Outbound password-change message: the constructor takes the old, new and confirmation passwords,
 * and toJson writes all three as given under "a", "b" and "c"; fromJson does nothing.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码请求
 */
public class UpdatePwdRequest implements ChannelMessage {

    public UpdatePwdRequest(String oldPassword, String newPassword, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public static final String COMMAND_NAME = "UpdatePwd";

    /**
     * These key strings are final, so unlike the non-final keys in some sibling messages they
     * cannot be reassigned after construction.
     */
    public final String keyOldPassword = "a";
    public final String keyNewPassword = "b";
    public final String keyConfirmPassword = "c";

    public String oldPassword = "";
    public String newPassword = "";
    public String confirmPassword = "";

    @Override
    public JSONObject toJson() {
        // A JSONException is printed and null is returned in place of the object.
        try {
            JSONObject object = new JSONObject();
            object.put(keyOldPassword, oldPassword);
            object.put(keyNewPassword, newPassword);
            object.put(keyConfirmPassword, confirmPassword);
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
}
