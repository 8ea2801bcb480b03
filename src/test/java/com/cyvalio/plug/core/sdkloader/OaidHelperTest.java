/*
 * Loads MdidSdkHelper through OaIdManager and Oaid13Helper and checks that the id reaches the
 * listener. Which helper picks the SDK up depends on the build date set in sdkDate. The class
 * doesn't extend PlugTestSupport, so it clears the static date and the OaIdManager instance itself
 * after each test.
 */
package com.cyvalio.plug.core.sdkloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaid2.OaIdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void unloadSdk() {
        // The SDK double stays on the class path; without a build date no helper loads it.
        MdidSdkHelper.sdkDate = null;
        OaIdManager.instance = null;
    }

    @Test
    public void vendorSdkAnswersTheManagerOnceThoughInitIsRepeated() {
        MdidSdkHelper.sdkDate = "20200702";
        List<Object> outcomes = new ArrayList<>();
        OaIdManager.OaIdListener listener = new OaIdManager.OaIdListener() {
            @Override
            public void onSuccess(String oaid) {
                outcomes.add(oaid);
            }

            @Override
            public void onError(MiitError error) {
                outcomes.add(error);
            }
        };

        OaIdManager.getInstance().init(app, listener, true);
        // The second init must not call the listener again, so the list holds the id just once.
        OaIdManager.getInstance().init(app, listener, true);

        assertEquals(Arrays.asList(MdidSdkHelper.OAID), outcomes);
        // The manager also keeps the id, and getOaId returns it.
        assertEquals(MdidSdkHelper.OAID, OaIdManager.getInstance().getOaId());
    }

    @Test
    public void olderSdkGetsAListenerThatAnswersObjectMethods() {
        MdidSdkHelper.sdkDate = "2020011018";
        List<String> ids = new ArrayList<>();

        assertTrue(Oaid13Helper.getInstance().isSupported());
        // The SDK double adds the proxied listener to a HashSet, which calls hashCode. The call
        // therefore only gets through if the proxy answers such methods.
        Oaid13Helper.getInstance().initOaid(app, ids::add);

        assertEquals(Arrays.asList(MdidSdkHelper.OAID), ids);
    }
}
