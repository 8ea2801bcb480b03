/*
 * Drives PlugManager end to end against the PlugServer that PlugTestSupport starts for each test.
 * Each test checks the JSON bodies the server recorded, the preferences the SDK wrote and the
 * static settings it changed. Every test first runs init and waits for its reply to be handled.
 * Most then log in, because the role, pay, event and heartbeat calls build on a stored session.
 * Requests are picked by the key that names their type, and the newest one of a type is the one
 * checked.
 */
package com.cyvalio.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvalio.plug.core.channel.ChannelUser;
import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.config.ApiUrls;
import com.cyvalio.plug.core.config.AuthConfig;
import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.manager.SdkCore;
import com.cyvalio.plug.entity.RoleInfo;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlugManagerTest extends PlugTestSupport {

    /**
     * Takes the newest recorded request with the given key. On an empty list get(-1) throws
     * IndexOutOfBoundsException, so callers first wait until at least one such request exists.
     */
    private JSONObject last(String type) {
        List<JSONObject> found = server.requestsWith(type);
        return found.get(found.size() - 1);
    }

    /**
     * Login counts as done once the csdksession preferences hold the user id under key b, which
     * the SDK writes after the login reply.
     */
    private void initAndLogin() throws Exception {
        PlugManager.getInstance().init(app, "10001", "7");
        awaitInit();
        PlugManager.getInstance().login("u1", "Alice");
        await(() -> "u1".equals(pref("csdksession", "b")));
    }

    /**
     * Every value is different, so a test can tell which field went under which key.
     */
    private static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setServerID("s1");
        role.setServerName("Server One");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");
        role.setVipLevel("3");
        return role;
    }

    @Test
    public void initSendsTheDeviceAndStoresWhatTheServerGives() throws Exception {
        PlugManager.getInstance().init(app, "10001", "7");
        awaitInit();

        // ChannelDevBase carries the ids passed to init: the first one under both r and q, the
        // second under s.
        JSONObject device = last("ChannelInit").getJSONObject("ChannelDevBase");
        assertEquals("10001", device.getString("r"));
        assertEquals("7", device.getString("s"));
        assertEquals("10001", device.getString("q"));
        assertTrue(last("ChannelInit").has("Session"));
        assertTrue(last("ChannelInit").has("DevRun"));
        // Init creates the device id and stores it under dev_id_uuid. The heartbeat interval the
        // server sent replaces the 0 that PlugTestSupport set, which proves that init copied it.
        assertEquals(32, pref("dev_id_uuid").length());
        assertFalse(pref("csdksession", "a").isEmpty());
        assertEquals(server.heartbeatMs, AuthConfig.heartbeatInterval);
    }

    @Test
    public void initErrorShowsTheServersMessage() throws Exception {
        // An empty first id makes the server answer with an error, and init shows that error's
        // message as a toast.
        PlugManager.getInstance().init(app, "", "7");
        // The toast is posted to the main looper, which the test thread runs.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.getTextOfLatestToast() != null;
        });

        assertEquals("ChannelDevBase has no r", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("dev_id_uuid"));
    }

    @Test
    public void loginStoresTheSessionTheServerGives() throws Exception {
        initAndLogin();

        JSONObject login = last("ChannelUserLogin");
        assertEquals("u1", login.getJSONObject("ChannelUser").getString("a"));
        assertEquals("Alice", login.getJSONObject("ChannelUser").getString("b"));
        assertFalse(pref("csdksession", "c").isEmpty());
    }

    @Test
    public void loginWithoutUserIdGetsTheErrorAndStoresNoSession() throws Exception {
        PlugManager.getInstance().init(app, "10001", "7");
        awaitInit();

        // Calls AppContextHolder directly to send a user without an id. The server's error comes
        // back as code 1 with its message, and no user is written to the session.
        ResultData result = AppContextHolder.getInstance(app).login(new ChannelUser(null, "Alice"));
        assertEquals(1, result.code);
        assertEquals("ChannelUser has no a", result.message);
        assertEquals("", pref("csdksession", "b"));
    }

    @Test
    public void roleIsSentWithEachValueUnderItsKeyAndSaved() throws Exception {
        initAndLogin();
        // The role is sent under keys a to f, and the SDK also keeps it in the last_channel_role
        // preferences.
        PlugManager.getInstance().setGameRoleInfo("u1", "Alice", role());
        await(() -> !server.requestsWith("ChannelRole").isEmpty());

        JSONObject role = last("ChannelRole").getJSONObject("ChannelRole");
        assertEquals("r1", role.getString("a"));
        assertEquals("Hero", role.getString("b"));
        assertEquals("s1", role.getString("c"));
        assertEquals("Server One", role.getString("d"));
        assertEquals("12", role.getString("e"));
        assertEquals("3", role.getString("f"));
        assertEquals("r1", pref("last_channel_role", "a"));
    }

    @Test
    public void paySendsUserRoleAndOrder() throws Exception {
        initAndLogin();
        // The order carries the last argument under a, the product id under b, the currency under
        // d and the float amount under e, next to the user and role blocks.
        PlugManager.getInstance().pay("Gems", "60 gems", "u1", "Alice", role(), "gems60", "CNY", 6f, "order-1");
        await(() -> !server.requestsWith("ChannelOrder").isEmpty());

        JSONObject request = last("ChannelOrder");
        JSONObject order = request.getJSONObject("ChannelOrder");
        assertEquals("order-1", order.getString("a"));
        assertEquals("gems60", order.getString("b"));
        assertEquals("CNY", order.getString("d"));
        assertEquals(6.0, order.getDouble("e"), 0.0);
        assertEquals("u1", request.getJSONObject("ChannelUser").getString("a"));
        assertEquals("r1", request.getJSONObject("ChannelRole").getString("a"));
    }

    @Test
    public void eventIsSentWithTheDeviceId() throws Exception {
        initAndLogin();
        // The event carries the stored device id under a, then the last two arguments under b and
        // c.
        PlugManager.getInstance().setEvent("u1", "Alice", "level_up", "level", "12");
        await(() -> !server.requestsWith("ChannelUploadEvent").isEmpty());

        JSONObject event = last("ChannelUploadEvent").getJSONObject("ChannelUploadEvent");
        assertEquals(pref("dev_id_uuid"), event.getString("a"));
        assertEquals("level", event.getString("b"));
        assertEquals("12", event.getString("c"));
    }

    @Test
    public void heartbeatReportsOnlineTimeUntilExit() throws Exception {
        initAndLogin();
        // Two reports show that the heartbeat repeats at the interval the server gave at init, and
        // each report carries the logged-in user in its Session.
        await(() -> server.requestsWith("OnlineTime").size() >= 2);
        assertEquals("u1", last("OnlineTime").getJSONObject("Session").getString("b"));

        // The first two intervals let a report already on its way arrive. Four more intervals with
        // no new report show that the loop has stopped sending.
        PlugManager.getInstance().exit();
        Thread.sleep(server.heartbeatMs * 2);
        int reports = server.requestsWith("OnlineTime").size();
        Thread.sleep(server.heartbeatMs * 4);
        assertEquals(reports, server.requestsWith("OnlineTime").size());
    }

    @Test
    public void sdkCoreReportsOnlineTimeOnlyWithAStoredUser() throws Exception {
        // No heartbeat report in between.
        server.heartbeatMs = 60000;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkCore.getInstance().initSdk(activity, "10001", "10001", "cp");
        PlugManager.getInstance().init(app, "10001", "7");
        awaitInit();

        // No user is stored before login, so a direct report sends nothing.
        SdkCore.getInstance().reportOnlineTime();
        assertTrue(server.requestsWith("OnlineTime").isEmpty());

        PlugManager.getInstance().login("u1", "Alice");
        await(() -> "u1".equals(pref("csdksession", "b")));
        PlugManager.getInstance().exit();
        // The stored user outlasts exit, so the direct call sends exactly one report. The
        // 60-second interval keeps the heartbeat out of the count.
        SdkCore.getInstance().reportOnlineTime();
        assertEquals(1, server.requestsWith("OnlineTime").size());
    }

    @Test
    public void withNoServerACallReturnsNull() throws Exception {
        // Port 0 takes a free port, and closing the socket leaves nothing listening there, so the
        // request fails and init returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiUrls.serverUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/plug";
        }
        assertNull(AppContextHolder.getInstance(app).init());
    }
}
