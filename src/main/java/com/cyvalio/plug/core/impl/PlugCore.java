/*
 * Turns the game's plain user, role, order and event arguments into channel objects and passes
 * them to SessionManager, keeping the Context from init for later preference writes. init stores
 * the product and channel ids in SdkManager, starts an OAID request, then initialises the session.
 * Calls that take a user id fall back to the logged-in user held by SdkManager when that id is
 * blank, and userName is then ignored.
 */
package com.cyvalio.plug.core.impl;

import android.app.Activity;
import android.content.Context;

import com.cyvalio.plug.core.channel.ChannelOrder;
import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.ChannelUploadEvent;
import com.cyvalio.plug.core.channel.ChannelUser;
import com.cyvalio.plug.core.config2.SdkKeys;
import com.cyvalio.plug.core.manager.SdkManager;
import com.cyvalio.plug.core.manager.SessionManager;
import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaid2.OaIdManager;
import com.cyvalio.plug.core.channel.SdkBaseInfo;
import com.cyvalio.plug.core.util2.Logger;
import com.cyvalio.plug.core.util.StringUtil;
import com.cyvalio.plug.core.util2.DeviceUtil;
import com.cyvalio.plug.core.data.DeviceIdRefresher;
import com.cyvalio.plug.entity.RoleInfo;

public class PlugCore {
    public Context context;

    public static PlugCore instance;

    public static synchronized PlugCore getInstance() {
        if (instance == null) {
            instance = new PlugCore();
        }
        return instance;
    }

    /**
     * Synchronized with pay so an order is not built while init is replacing the context and ids.
     * Both the try and the catch call SessionManager init, so an interrupted sleep only shortens
     * the delay.
     */
    public synchronized void init(Context context, String gameId, String appId) {
        this.context = context;

        SdkManager.getInstance().setContext(context);
        SdkManager.getInstance().putValue(SdkKeys.productCodeKey, gameId);
        SdkManager.getInstance().putValue(SdkKeys.channelIdKey, appId);

        initOaid(context);
        // A value at or below 0 marks the first run; it is set to 1 before the one-second sleep,
        // which blocks the calling thread, so later calls skip the delay.
        if (SdkBaseInfo.getIntPref(context, SdkKeys.isFirstIntKey) <= 0) {
            SdkBaseInfo.setIntPref(context, SdkKeys.isFirstIntKey, 1);
            try {
                Thread.sleep(1000);
                SessionManager.getInstance().init(context, gameId, appId);
            } catch (Exception e){
                SessionManager.getInstance().init(context, gameId, appId);
            }
        } else {
            SessionManager.getInstance().init(context, gameId, appId);
        }
    }

    public void login(String userId, String userName) {
        // Writes the agreement preference as "1" on every login through the context stored by
        // init, so init must have run first.
        SdkBaseInfo.setStringPref(this.context, SdkKeys.agreementKey, "1");
        ChannelUser user = new ChannelUser(userId, userName);
        SessionManager.getInstance().login(user);
    }

    public void setGameRoleInfo(String userId, String userName, RoleInfo roleInfo) {
        // roleInfo must be non-null; its fields are copied in the order id, name, server name,
        // server id, level, vip level.
        ChannelRole role = new ChannelRole(roleInfo.getGameRoleID(), roleInfo.getGameRoleName(),
                roleInfo.getServerName(), roleInfo.getServerID(),
                roleInfo.getGameRoleLevel(), roleInfo.getVipLevel());
        ChannelUser user = StringUtil.isBlank(userId) ?
                SdkManager.getInstance().loginInfo :
                new ChannelUser(userId, userName);
        SessionManager.getInstance().submitRole(user, role);
    }

    public synchronized void pay(String productName, String productDesc, String userId, String userName, RoleInfo roleInfo, String productId, String currency, float amount, String orderId) {
        ChannelRole role = new ChannelRole(roleInfo.getGameRoleID(), roleInfo.getGameRoleName(),
                roleInfo.getServerName(), roleInfo.getServerID(),
                roleInfo.getGameRoleLevel(), roleInfo.getVipLevel());
        ChannelUser user = StringUtil.isBlank(userId) ?
                SdkManager.getInstance().loginInfo :
                new ChannelUser(userId, userName);
        ChannelOrder order = new ChannelOrder();
        order.setProductName(productName);
        order.setProductDesc(productDesc);
        order.setProductId(productId);
        order.setCurrency(currency);
        order.setAmount(amount);
        order.setOrderId(orderId);
        SessionManager.getInstance().pay(user, role, order);
    }

    public void exit() {
        SessionManager.getInstance().logout();
    }

    public void setEvent(String userId, String userName, String eventName, String eventType, String eventData) {
        ChannelUser user = StringUtil.isBlank(userId) ?
                SdkManager.getInstance().loginInfo :
                new ChannelUser(userId, userName);
        // The role is always the one SdkManager already holds, not one passed in by the caller.
        ChannelRole role = SdkManager.getInstance().roleInfo;

        String deviceId = DeviceUtil.getDeviceId();
        // Only the device id, event type and event data go into the upload event; eventName is not
        // used.
        ChannelUploadEvent uploadEvent = new ChannelUploadEvent(deviceId, eventType, eventData);
        // Events are submitted through uploadEvent together with the device id.
        SessionManager.getInstance().uploadEvent(user, role, uploadEvent);
    }

    public void attachActivity(Activity activity) {}

    /**
     * Registers the listener and returns without waiting for a result. On success a non-blank oaid
     * is saved and the device id is refreshed. Errors, and exceptions thrown during registration,
     * are only logged, so init continues either way.
     */
    public final void initOaid(final Context context) {
        try {
            OaIdManager.OaIdListener oaIdListener = new OaIdManager.OaIdListener() {
                @Override
                public void onError(MiitError error) {
                    Logger.logDefault("getOaid error." + (error !=null ? error.errorMsg:""));
                }

                @Override
                public void onSuccess(String oaid) {
                    if(!StringUtil.isBlank(oaid)){
                        SdkBaseInfo.setStringPref(context, SdkKeys.oaIdKey, oaid);
                        DeviceIdRefresher.refresh(context);
                    }
                }
            };
            OaIdManager.getInstance().init(context, oaIdListener,true);
        } catch (Exception e) {
            Logger.logDefault("initMiiterror." + e.getMessage());
        }
    }
}
