/*
 * Registers this package's five plugins with the QuickSDK plugin manager, one per hook: after
 * init, after login, set game role, before exit and before channel pay. Each hook gets a new
 * instance, so the plugins share data only through static fields.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.util.Log;

import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;

public class Manager implements IPluginInit {

    public static final String TAG = "com.qk.plugin.qianqian";

    @Override
    public void registerPlugins(PluginManager pm) {

        Log.d(TAG, "registerPlugins");

        //可以注册1一个或多个插件
        //注册初始化后调用函数
        pm.registerPlugin(PluginNode.AFTER_INIT, new AfterInitPlugin());

        //注册登陆后调用函数
        pm.registerPlugin(PluginNode.AFTER_LOGIN, new AfterLoginPlugin());

        //注册设置角色信息调用函数
        pm.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());

        //注册退出前调用函数
        pm.registerPlugin(PluginNode.BEFORE_EXIT, new BeforeExitPlugin());

        //注册渠道支付前调用函数
        pm.registerPlugin(PluginNode.BEFOER_CHANNEL_PAY, new OnPayPlugin());
    }
}
