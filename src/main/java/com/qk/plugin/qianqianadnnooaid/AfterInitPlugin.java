/*
 * After SDK initialization, stores the activity and passes the product_code and channel_type
 * values from AppConfig to PlugManager.init. The activity goes into a static field, which
 * OnPayPlugin later uses to delete finished orders.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.app.Activity;
import android.util.Log;

import com.cyvalio.plug.PlugManager;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.utility.AppConfig;

/***
 *   初始化成功后调用
 */

public class AfterInitPlugin implements IPlugin {

    private String TAG = "com.qk.plugin.qianqian";
    public static Activity mActivity;


    @Override
    public void callPlugin(Object... objects) {
        Log.d(TAG, "call AfterInitPlugin");
        // This local variable hides the static field, so the assignment below needs the class name
        // to store it.
        Activity mActivity = (Activity) objects[0];
        Log.d(TAG, "call AfterInitPlugin, activity = " + mActivity);

        AfterInitPlugin.mActivity = mActivity;

        String productCode = AppConfig.getInstance().getConfigValue("product_code");
        String channelType = AppConfig.getInstance().getConfigValue("channel_type");

        Log.d(TAG, "callPlugin: productCode == " + productCode);
        Log.d(TAG, "callPlugin: channelType == " + channelType);
        PlugManager.getInstance().init(mActivity, productCode, channelType);
    }
}
