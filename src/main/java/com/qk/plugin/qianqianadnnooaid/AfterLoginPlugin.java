/*
 * After login, stores the user's UID and name in static fields and passes them to
 * PlugManager.login. OnPayPlugin reads the same fields when it saves and reports orders. Only
 * LOGIN_SUCCESS changes them; any other status just logs, so values from an earlier login stay in
 * place.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.app.Activity;
import android.util.Log;

import com.cyvalio.plug.PlugManager;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;

/**
 * 登陆后调用
 */

public class AfterLoginPlugin implements IPlugin {

    private static final String TAG = "com.qk.plugin.qianqian";

    public static String uid;
    public static String userName;

    @Override
    public void callPlugin(Object... objects) {
        Log.d(TAG, "call AfterLoginPlugin1");
        Activity mActivity = (Activity) objects[0];
        Log.d(TAG, "call AfterLoginPlugin, activity = " + mActivity);

        // objects[1] holds the login status; objects[2], the UserInfo, is read only on success.
        PluginStatus statusCode = (PluginStatus) objects[1];
        switch (statusCode) {
            case LOGIN_SUCCESS:

                Log.d(TAG, "callPlugin: login success");

                //登录成功，最终获取到用户信息
                UserInfo info = (UserInfo) objects[2];

                uid = info.getUID();
                userName = info.getUserName();
                PlugManager.getInstance().login(uid, userName);

                break;

            default:

                Log.d(TAG, "callPlugin: login failed");

                break;
        }
    }

    /**
     * Null until the first successful login.
     */
    public static String getUid() {
        Log.d(TAG, "getUid: " + uid);
        return uid;
    }

    public static String getUserName() {

        Log.d(TAG, "getUserName: " + userName);
        return userName;
    }

}
