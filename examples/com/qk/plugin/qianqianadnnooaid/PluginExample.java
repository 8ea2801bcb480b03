/*
 * Plays the host's part against a local PlugServer. The server's URL goes into ApiUrls before
 * anything is sent. The plugin then registers on a PluginManager, and each node fires in host
 * order: init, login, role, pay, heartbeat, exit. The SDK sends from other threads, so after each
 * node waitFor polls until the matching request reaches the server or SessionManager's flag
 * changes. show then prints the newest request of that type with the chosen parts. One Activity
 * serves as the context throughout, and the role built for SET_GAME_ROLE is reused by the pay
 * node.
 */
package com.qk.plugin.qianqianadnnooaid;

import android.app.Activity;

import com.cyvalio.plug.core.channel.SdkBaseInfo;
import com.cyvalio.plug.core.config.ApiUrls;
import com.cyvalio.plug.core.manager.SessionManager;
import com.cyvalio.plug.server.PlugServer;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: starts the plug SDK's server stand-in, registers the plugin on the host's
 * PluginManager, fires the five nodes as the host does and prints what the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    private PlugServer server;

    @Test
    public void run() throws Exception {
        server = new PlugServer();
        // This must be set before AFTER_INIT, because every request is posted to ApiUrls.serverUrl
        // as it reads at send time.
        ApiUrls.serverUrl = server.url();
        PluginManager host = new PluginManager();
        new Manager().registerPlugins(host);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        host.callPlugin(PluginNode.AFTER_INIT, activity);
        // Init counts as done once SessionManager marks the session logged in, and only then are
        // the init and device requests on the server.
        waitFor(() -> SessionManager.getInstance().loggedIn);
        show("AFTER_INIT", "ChannelInit", "ChannelDevBase");
        System.out.println("  stored device id: " + SdkBaseInfo.getStringPref(activity, "dev_id_uuid"));

        UserInfo user = new UserInfo();
        user.setUID("user-1");
        user.setUserName("Alice");
        host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, user);
        waitFor(() -> !server.requestsWith("ChannelUserLogin").isEmpty());
        show("AFTER_LOGIN", "ChannelUserLogin", "ChannelUser");

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server One");
        role.setGameRoleID("role-1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("3");
        host.callPlugin(PluginNode.SET_GAME_ROLE, activity, role, true);
        waitFor(() -> !server.requestsWith("ChannelRole").isEmpty());
        show("SET_GAME_ROLE", "ChannelRole", "ChannelUser");

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("gems60");
        order.setGoodsName("60 gems");
        order.setAmount(6.0);
        host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, activity, null, order, role, "sdk-order-1");
        // The pay node only stores the order and polls its status, so for an unpaid order the
        // ChannelOrder count printed here is expected to be 0.
        System.out.println("BEFOER_CHANNEL_PAY: order saved, pay status polled: "
                + OrderInfoDataBase.getInstance(activity).query()
                + "; unpaid, so nothing is sent yet (" + server.requestsWith("ChannelOrder").size() + " orders)");

        // Waits for the first timed online-time report, which SessionManager sends every
        // AuthConfig.heartbeatInterval ms after init.
        waitFor(() -> !server.requestsWith("OnlineTime").isEmpty());
        show("heartbeat", "OnlineTime", "Session");

        host.callPlugin(PluginNode.BEFORE_EXIT);
        // BEFORE_EXIT clears loggedIn, which is what the heartbeat loop checks, so printing true
        // means the reports have stopped.
        System.out.println("BEFORE_EXIT: heartbeat reports stopped: " + !SessionManager.getInstance().loggedIn);
        server.stop();
    }

    /**
     * Prints the newest request that holds the given type key. With none, get on the empty list
     * throws, and a missing part throws JSONException.
     */
    private void show(String node, String type, String... parts) throws Exception {
        List<JSONObject> requests = server.requestsWith(type);
        // Requests are kept in arrival order, so with two matching requests the index is 1, the
        // later one.
        JSONObject request = requests.get(requests.size() - 1);
        System.out.println(node + ": server received " + type + " " + request.get(type));
        for (String part : parts) {
            System.out.println("  " + part + " " + request.get(part));
        }
    }

    /**
     * Polls every 50 ms for at most 10 s and returns on timeout without failing, so the show that
     * follows then throws if nothing has arrived.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
