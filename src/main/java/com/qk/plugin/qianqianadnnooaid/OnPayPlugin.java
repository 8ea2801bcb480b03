/*
 * Before a channel payment, saves the order in OrderInfoDataBase and starts a thread that asks the
 * server up to seven times whether the order is paid. When pay_status is "1", the order and role
 * go to PlugManager.pay and polling stops. In either case the thread then deletes the saved row.
 * The uid and user name come from AfterLoginPlugin's static fields, so a login must come before a
 * payment.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.cyvalio.plug.PlugManager;
import com.cyvalio.plug.entity.RoleInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExUtils;
import com.quicksdk.net.ApiResult;
import com.quicksdk.net.Connect;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道支付前调用，保存订单并轮询支付状态
 */

public class OnPayPlugin implements IPlugin {
    public static Activity mActivity = null;
    private static Connect connect = Connect.getInstance();

    Handler handler;
    /**
     * Read once when the class loads; the value "1" cuts each wait tenfold, to 6 s and 18 s
     * instead of 60 s and 180 s.
     */
    private static final String testPayRecall = AppConfig.getInstance().getConfigValue("quicksdk_test_payRecall");

    @Override
    public void callPlugin(Object... objects) {
        Log.d("com.qk.plugin.qianqian", "call OnPayPlugin");
        // Argument positions are 0 activity, 2 OrderInfo, 3 GameRoleInfo and 4 SDK order number;
        // objects[1] is not read. A failure here is only printed, and polling then never starts.
        try {
            mActivity = (Activity) objects[0];
            GameRoleInfo gameRoleInfo = (GameRoleInfo) objects[3];
            OrderInfo orderInfo = (OrderInfo) objects[2];
            String sdkOrderID = (String) objects[4];
            OrderInfoDataBase orderInfoDataBase = OrderInfoDataBase.getInstance(mActivity.getApplicationContext());
            // All columns are NOT NULL, so a row built before any successful login is rejected;
            // insert then returns -1, which addInfo only logs.
            OrderInfoDataBase.DataBean dataBean = new OrderInfoDataBase.DataBean(orderInfo, sdkOrderID, AfterLoginPlugin.uid, AfterLoginPlugin.userName);
            orderInfoDataBase.addInfo(dataBean);

            pollPayStatus(mActivity, sdkOrderID, orderInfo, gameRoleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized covers only starting the thread, so polls for different orders run side by
     * side.
     */
    public static synchronized void pollPayStatus(final Activity activity, final String sdkOrderID, final OrderInfo orderInfo, final GameRoleInfo gameRoleInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("com.qk.plugin.qianqian", "订单号：" + sdkOrderID);
                //防止connect为空
                if (connect == null) connect = Connect.getInstance();
                //防止mActivity为空
                if (mActivity == null) mActivity = activity;
                // i is raised before each request, so requests run with i = 1 to 7.
                int i = 0;
                while (i < 7) {
                    i++;
                    try {

                        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("order_no", sdkOrderID);
                        ApiResult<JSONObject> apiResult = connect.extramsNetApi(mActivity, "/v2/users/checkpaystatus", paramsMap);
                        Log.d("com.qk.plugin.qianqian", "run: paramsMap == " + paramsMap.toString());
                        Log.i("com.qk.plugin.qianqian", "完成:" + apiResult.getResult());

                        // A false result or an exception, such as a missing pay_status, is logged,
                        // and the loop waits and tries again.
                        if (apiResult.getResult()) {
                            JSONObject jsonResult = apiResult.getData();
                            String payStatus = jsonResult.getString("pay_status");
                            Log.i("com.qk.plugin.qianqian", "result = " + jsonResult.toString());
                            // Any other status keeps polling.
                            if (payStatus.equalsIgnoreCase("1")) {

                                RoleInfo roleInfo = new RoleInfo();
                                roleInfo.setGameRoleID(gameRoleInfo.getGameRoleID());
                                roleInfo.setGameRoleName(gameRoleInfo.getGameRoleName());
                                roleInfo.setServerID(gameRoleInfo.getServerID());
                                roleInfo.setServerName(gameRoleInfo.getServerName());
                                roleInfo.setGameRoleLevel(gameRoleInfo.getGameRoleLevel());
                                roleInfo.setVipLevel(gameRoleInfo.getVipLevel());

                                Log.d("com.qk.plugin.qianqian", "run: call pay");
                                // The amount is narrowed from double to float and always reported
                                // in CNY.
                                PlugManager.getInstance().pay(orderInfo.getGoodsName(),
                                        orderInfo.getCpOrderID(),
                                        AfterLoginPlugin.uid,
                                        AfterLoginPlugin.userName,
                                        roleInfo,
                                        orderInfo.getGoodsID(),
                                        "CNY",
                                        (float) orderInfo.getAmount(),
                                        sdkOrderID
                                );
                                // 999 ends the while loop and, because it is not below 10, also
                                // skips the wait that follows.
                                i = 999;
                            }
                        } else {
                            Log.e("com.qk.plugin.qianqian", "error = " + apiResult.getError());
                        }

                    } catch (Exception e) {
                        Log.e("com.qk.plugin.qianqian", e.toString());
                        ExUtils.printThrowableInfo(e);
                    }

                    // Attempts 1 to 5 wait 60 s each and attempts 6 and 7 wait 180 s, so an unpaid
                    // order runs 5×60 + 2×180 = 660 s (66 s in test mode), including a wait after
                    // the last attempt. Interruptions are swallowed.
                    try {
                        if ("1".equals(testPayRecall)) {
                            if (i < 10) {
                                if (i <= 5) {
                                    Thread.sleep(6000);
                                } else {
                                    Thread.sleep(18000);
                                }
                            }
                        } else {
                            if (i < 10) {
                                if (i <= 5) {
                                    Thread.sleep(60000);
                                } else {
                                    Thread.sleep(180000);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Reached after payment or after the seventh attempt. It uses the activity stored
                // by AfterInitPlugin, not the one passed in.
                OrderInfoDataBase orderInfoDataBase = OrderInfoDataBase.getInstance(AfterInitPlugin.mActivity.getApplicationContext());
                orderInfoDataBase.deleteData(sdkOrderID);

            }
        })
                .start();
    }


}
