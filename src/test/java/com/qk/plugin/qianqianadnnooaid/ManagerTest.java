/*
 * Robolectric tests that run the plugins Manager registers through the stub host PluginManager,
 * calling its nodes in the order a game would (init, login, role, pay, exit). Each test checks
 * what reached the test server, the session preferences and the plugins' static state. Every test
 * gets a fresh host and Activity, but static fields outlive a test, so setup clears them first.
 * Whether an order is paid comes from the Connect stub, which answers unpaid unless the test
 * called markPaid with that order number.
 */
package com.qk.plugin.qianqianadnnooaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvalio.plug.PlugTestSupport;
import com.cyvalio.plug.core.manager.SessionManager;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest extends PlugTestSupport {
    private PluginManager host;
    private Activity activity;

    @Before
    public void registerOnTheHost() {
        // These statics survive from one test to the next in the same JVM. Without clearing them,
        // a uid from an earlier login would break the failed-login check, and an earlier test's
        // order database could be reused.
        AfterLoginPlugin.uid = null;
        AfterLoginPlugin.userName = null;
        OrderInfoDataBase.orderInfoDataBase = null;
        // A new host per test means each node holds only what this Manager registered, so get(0)
        // is its own plugin.
        host = new PluginManager();
        new Manager().registerPlugins(host);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void initAndLogin() throws Exception {
        host.callPlugin(PluginNode.AFTER_INIT, activity);
        awaitInit();
        login();
    }

    private void login() throws Exception {
        UserInfo user = new UserInfo();
        user.setUID("u1");
        user.setUserName("Alice");
        host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, user);
        // The wait ends once the csdksession preferences hold "u1" under "b". The test server's
        // login reply carries the user's "a" back as Session "b", so this marks the login round
        // trip as finished.
        await(() -> "u1".equals(pref("csdksession", "b")));
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server One");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("3");
        return role;
    }

    @Test
    public void registersOnePluginOnEachNode() {
        assertTrue(host.getPlugins(PluginNode.AFTER_INIT).get(0) instanceof AfterInitPlugin);
        assertTrue(host.getPlugins(PluginNode.AFTER_LOGIN).get(0) instanceof AfterLoginPlugin);
        assertTrue(host.getPlugins(PluginNode.SET_GAME_ROLE).get(0) instanceof SetGameRolePlugin);
        assertTrue(host.getPlugins(PluginNode.BEFOER_CHANNEL_PAY).get(0) instanceof OnPayPlugin);
        assertTrue(host.getPlugins(PluginNode.BEFORE_EXIT).get(0) instanceof BeforeExitPlugin);
    }

    @Test
    public void afterInitStartsTheSdkWithTheHostsSettings() throws Exception {
        host.callPlugin(PluginNode.AFTER_INIT, activity);
        awaitInit();

        JSONObject device = server.requestsWith("ChannelInit").get(0).getJSONObject("ChannelDevBase");
        assertEquals("10001", device.getString("r"));
        assertEquals("1", device.getString("s"));
    }

    @Test
    public void afterLoginLogsTheUserInOnlyOnSuccess() throws Exception {
        host.callPlugin(PluginNode.AFTER_INIT, activity);
        awaitInit();
        // A failed login passes no UserInfo; the null check relies on setup having cleared uid.
        host.callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_FAILED);
        assertNull(AfterLoginPlugin.getUid());

        login();
        assertEquals("Alice", AfterLoginPlugin.getUserName());
        // Exactly one request is expected, because the failed login sent none.
        assertEquals(1, server.requestsWith("ChannelUserLogin").size());
    }

    @Test
    public void setGameRoleWaitsForLoginThenReportsTheRole() throws Exception {
        // The role arrives before init and login, and the empty check after login shows it is held
        // back rather than sent at once.
        host.callPlugin(PluginNode.SET_GAME_ROLE, activity, role(), true);
        initAndLogin();
        assertTrue(server.requestsWith("ChannelRole").isEmpty());

        // Robolectric's main looper runs posted tasks only when told. idleFor moves its clock one
        // second ahead and runs what came due, which releases the report; the request is then
        // awaited rather than asserted at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !server.requestsWith("ChannelRole").isEmpty());
        JSONObject role = server.requestsWith("ChannelRole").get(0).getJSONObject("ChannelRole");
        assertEquals("r1", role.getString("a"));
        assertEquals("s1", role.getString("c"));
    }

    @Test
    public void paidOrderReachesTheServerAndLeavesTheDatabase() throws Exception {
        initAndLogin();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("gems60");
        order.setGoodsName("60 gems");
        order.setAmount(6.0);
        // Marking "sdk-1" paid makes the Connect stub's pay check answer "1" for the fourth
        // argument below, the SDK order id.
        Connect.getInstance().markPaid("sdk-1");

        host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, activity, null, order, role(), "sdk-1");
        await(() -> !server.requestsWith("ChannelOrder").isEmpty());
        await(() -> OrderInfoDataBase.getInstance(app).query().isEmpty());

        JSONObject sent = server.requestsWith("ChannelOrder").get(0).getJSONObject("ChannelOrder");
        assertEquals("sdk-1", sent.getString("a"));
        assertEquals("gems60", sent.getString("b"));
        // "CNY" is sent although OrderInfo has no currency, and 6.0 passes through unchanged,
        // hence the zero delta.
        assertEquals("CNY", sent.getString("d"));
        assertEquals(6.0, sent.getDouble("e"), 0.0);
    }

    @Test
    public void unpaidOrderStaysSavedForTheNextCheck() throws Exception {
        initAndLogin();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-2");
        order.setGoodsID("gems60");
        order.setGoodsName("60 gems");
        order.setAmount(6.0);

        host.callPlugin(PluginNode.BEFOER_CHANNEL_PAY, activity, null, order, role(), "sdk-2");
        // The order is read right after the call without waiting, so it must be saved before
        // callPlugin returns.
        assertEquals("sdk-2", OrderInfoDataBase.getInstance(app).query().get(0).getSdkOrderId());
        // Without markPaid the stub answers "0". The fixed 500 ms sleep only shows that nothing
        // was sent within that window.
        Thread.sleep(500);
        assertTrue(server.requestsWith("ChannelOrder").isEmpty());
    }

    @Test
    public void beforeExitStopsTheHeartbeat() throws Exception {
        initAndLogin();
        assertTrue(SessionManager.getInstance().loggedIn);

        // Exit is called with no arguments and the flag is checked at once, so the plugin must
        // clear it before returning.
        host.callPlugin(PluginNode.BEFORE_EXIT);
        assertFalse(SessionManager.getInstance().loggedIn);
    }
}
