/*
 * Outbound registration message with username, password and phone from the constructor. toJson
 * includes only non-empty values, so the JSON can hold any subset of keys "a", "b" and "c",
 * including none.
 */
package com.cyvalio.plug.core.request;

import com.cyvalio.plug.core.channel.ChannelMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册请求消息
 */
public class UserRegRequest implements ChannelMessage {

    public UserRegRequest(String username, String password, String phone) {
        this.username = username;
        this.password = password;
        this.phone = phone;
    }

    public static final String COMMAND_NAME = "UserReg";
    public final String keyUsername = "a";
    public final String keyPassword = "b";
    public final String keyPhone = "c";

    // 用户名
    public String username = "";
    // 密码
    public String password = "";
    // 手机
    public String phone = "";

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            // Both null and "" are skipped; for example username "u1", password "" and phone null
            // produce just {"a":"u1"}.
            if (username != null && !"".equals(username)) {
                object.put(keyUsername, username);
            }

            if (password != null && !"".equals(password)) {
                object.put(keyPassword, password);
            }

            if (phone != null && !"".equals(phone)) {
                object.put(keyPhone, phone);
            }
            // An object with no keys is still returned, not null.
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
