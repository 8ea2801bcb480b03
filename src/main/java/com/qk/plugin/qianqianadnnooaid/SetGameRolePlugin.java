/*
 * Reports the player's current game role to PlugManager once a login uid is available, and retries
 * every second until it is. Before reporting, it copies the quicksdk role fields into a RoleInfo
 * and starts a pay-status poll for each order stored in OrderInfoDataBase.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cyvalio.plug.PlugManager;
import com.cyvalio.plug.entity.RoleInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.plugin.IPlugin;

import java.util.List;

public class SetGameRolePlugin implements IPlugin {

    private static final String TAG = "com.qk.plugin.qianqian";

    @Override
    public void callPlugin(Object... objects) {
        // Not logged in yet: retry after one second
        if(TextUtils.isEmpty(AfterLoginPlugin.getUid())) {
            // A no-argument Handler posts to the calling thread's Looper. The same arguments are
            // reposted every 1000 ms, with no limit, until AfterLoginPlugin.getUid() is non-empty.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callPlugin(objects);
                }
            }, 1000);
            return;
        }
        Log.d(TAG, "call SetGameRolePlugin");
        // Arguments are positional: Activity, GameRoleInfo, then Boolean.
        Activity activity = (Activity) objects[0];
        GameRoleInfo gameRoleInfo = (GameRoleInfo) objects[1];
        Boolean state = (Boolean) objects[2];
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setGameRoleID(gameRoleInfo.getGameRoleID());
        roleInfo.setGameRoleName(gameRoleInfo.getGameRoleName());
        roleInfo.setServerID(gameRoleInfo.getServerID());
        roleInfo.setServerName(gameRoleInfo.getServerName());
        roleInfo.setGameRoleLevel(gameRoleInfo.getGameRoleLevel());
        roleInfo.setVipLevel(gameRoleInfo.getVipLevel());
        Log.d(TAG, "callPlugin: " + roleInfo.toString());

        // Report pay success for orders stored in the local database
        OrderInfoDataBase instance = OrderInfoDataBase.getInstance(activity.getApplicationContext());
        // Each stored order is polled with the current role. An empty list skips straight to the
        // report.
        List<OrderInfoDataBase.DataBean> query = instance.query();
        for (OrderInfoDataBase.DataBean dataBean : query) {
            OnPayPlugin.pollPayStatus(activity, dataBean.getSdkOrderId(), dataBean.getOrderInfo(), gameRoleInfo);
        }
        // The uid is read again here, after the login check above has passed.
        PlugManager.getInstance().setGameRoleInfo(AfterLoginPlugin.getUid(), AfterLoginPlugin.userName, roleInfo);
    }
}
