/*
 * Gives callers one process-wide entry point that forwards each call unchanged to the PlugCore
 * singleton, which does the work. The instance is created lazily on first use. init should come
 * first, because PlugCore keeps the context from init, and login uses that context to write a
 * preference.
 */
package com.cyvalio.plug;

import android.content.Context;

import com.cyvalio.plug.core.impl.PlugCore;
import com.cyvalio.plug.entity.RoleInfo;

public class PlugManager {
    private static PlugManager instance;

    private PlugManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized PlugManager getInstance() {
        if (instance == null) {
            instance = new PlugManager();
        }
        return instance;
    }

    public void exit() {
        PlugCore.getInstance().exit();
    }

    public void init(Context context, String appId, String appName) {
        PlugCore.getInstance().init(context, appId, appName);
    }

    public void login(String userId, String userName) {
        PlugCore.getInstance().login(userId, userName);
    }

    public void pay(String productName, String productDesc, String userId, String userName, RoleInfo roleInfo, String productId, String currency, float amount, String orderId) {
        PlugCore.getInstance().pay(productName, productDesc, userId, userName, roleInfo, productId, currency, amount, orderId);
    }

    public void setEvent(String userId, String userName, String eventName, String eventType, String eventData) {
        PlugCore.getInstance().setEvent(userId, userName, eventName, eventType, eventData);
    }

    public void setGameRoleInfo(String userId, String userName, RoleInfo roleInfo) {
        PlugCore.getInstance().setGameRoleInfo(userId, userName, roleInfo);
    }
}
