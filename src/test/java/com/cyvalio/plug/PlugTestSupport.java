/*
 * Serves as the base for the tests that run the SDK. Before each test it clears every SDK
 * singleton and static setting, starts a new PlugServer and points ApiUrls at it. After each test
 * it clears them again and stops the server. Subclasses read preferences through pref and wait for
 * the SDK's background threads through await and awaitInit.
 */
package com.cyvalio.plug;

import android.content.Context;

import com.cyvalio.plug.core.channel.SdkBaseInfo;
import com.cyvalio.plug.core.config.ApiUrls;
import com.cyvalio.plug.core.config.AuthConfig;
import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.data.InfoCollector;
import com.cyvalio.plug.core.impl.PlugCore;
import com.cyvalio.plug.core.manager.SdkCore;
import com.cyvalio.plug.core.manager.SdkManager;
import com.cyvalio.plug.core.manager.SessionManager;
import com.cyvalio.plug.core.oaid2.OaIdManager;
import com.cyvalio.plug.core.util2.HttpRequester;
import com.cyvalio.plug.server.PlugServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in for each test, and clears the SDK's singletons, which outlive a
 * Robolectric test and would keep the last test's context.
 */
public abstract class PlugTestSupport {
    protected PlugServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        // Clearing before the test as well as after it also covers state left behind by test
        // classes that don't extend this one.
        resetSdk();
        server = new PlugServer();
        // Set before any SDK call, since every request goes to ApiUrls.serverUrl.
        ApiUrls.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        resetSdk();
        server.stop();
    }

    private static void resetSdk() {
        if (SessionManager.instance != null) {
            // Its heartbeat loop never ends; logged out, it sends nothing more.
            SessionManager.instance.logout();
        }
        SessionManager.instance = null;
        PlugCore.instance = null;
        SdkManager.instance = null;
        SdkCore.instance = null;
        InfoCollector.instance = null;
        AppContextHolder.instance = null;
        AppContextHolder.appContext = null;
        HttpRequester.instance = null;
        OaIdManager.instance = null;
        // Set to 0 so a test can see that init took the interval from the server.
        AuthConfig.heartbeatInterval = 0;
    }

    /**
     * Reads through the SDK's own preference reader, for keys such as dev_id_uuid and oaId.
     */
    protected String pref(String key) {
        return SdkBaseInfo.getStringPref(app, key);
    }

    /**
     * Reads a named preferences file and returns the empty string when the key is missing.
     */
    protected String pref(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Waits until the init reply has been handled whole, so none of it is left to run into the
     * next test.
     */
    protected static void awaitInit() throws Exception {
        await(() -> SessionManager.getInstance().loggedIn);
    }

    /**
     * Waits up to ten seconds for the SDK's background threads to make the condition true.
     */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms. If the condition throws, the wait ends with that exception.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(50);
        }
    }
}
