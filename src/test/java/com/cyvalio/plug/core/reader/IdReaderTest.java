/*
 * Tests reading the OAID from the makers' id services. ShadowBuild sets the maker, and register
 * binds a Binder under the component that IdReader looks up for that maker. The Binder answers
 * transaction 1 with the id in the reply and transaction 3 by calling the callback binder sent in
 * the request. The service connection reaches the reader on the main looper, so every wait here
 * idles that looper.
 */
package com.cyvalio.plug.core.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.cyvalio.plug.PlugManager;
import com.cyvalio.plug.PlugTestSupport;
import com.cyvalio.plug.core.data.InfoCollector;
import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaid2.OaIdManager;
import com.cyvalio.plug.core.oaidservice.IOAIDCallback;
import com.cyvalio.plug.core.rom.RomUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class IdReaderTest extends PlugTestSupport {

    /**
     * A maker's id service: answers with the id, the way each maker's client reads it.
     */
    private static IBinder service(String oaid) {
        // Every code gets a reply with no exception. Only code 1 also carries the id, and code 3
        // answers through the callback instead.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == 3) {
                    // Honor: the answer goes to the registered callback.
                    data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                    // Built in the order IOAIDCallback's onResult reads it: interface token, an
                    // int 0, then the id. A null reply and flag 0 make the transact call blocking,
                    // with no answer.
                    Parcel answer = Parcel.obtain();
                    answer.writeInterfaceToken(IOAIDCallback.DESCRIPTOR);
                    answer.writeInt(0);
                    answer.writeString(oaid);
                    data.readStrongBinder().transact(IOAIDCallback.TRANSACTION_onResult, answer, null, 0);
                    answer.recycle();
                }
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString(oaid);
                }
                return true;
            }
        };
    }

    private void register(ComponentName name, String oaid) {
        // Robolectric hands this binder to any bindService call for the given component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, service(oaid));
    }

    /**
     * Idles the main looper, which delivers the service connection, while the reader waits.
     */
    private static void awaitIdling(Callable<Boolean> condition) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    /**
     * Runs OaIdManager with a listener that stores either the id or the error, then waits until
     * one of them arrives.
     */
    private AtomicReference<Object> readThroughManager() throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        OaIdManager.getInstance().init(app, new OaIdManager.OaIdListener() {
            @Override
            public void onSuccess(String oaid) {
                outcome.set(oaid);
            }

            @Override
            public void onError(MiitError error) {
                outcome.set(error);
            }
        }, true);
        awaitIdling(() -> outcome.get() != null);
        return outcome;
    }

    @Test
    public void samsungOaidIsStoredAndSentWithTheNextRequest() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        register(IdReader.SAMSUNG_SERVICE, "samsung-oaid-1");

        PlugManager.getInstance().init(app, "10001", "7");
        awaitInit();
        // The id is stored under oaId only after the reader gets the connection, which needs the
        // main looper idled.
        awaitIdling(() -> "samsung-oaid-1".equals(pref("oaId")));
        // The refresh follows the store on the reader's thread.
        await(() -> InfoCollector.instance != null
                && "samsung-oaid-1".equals(InfoCollector.instance.getDeviceHelper().oaId));
        PlugManager.getInstance().login("u1", "Alice");
        // Login sends ChannelDevBase again, this time with the stored id under d.
        await(() -> !server.requestsWith("ChannelUserLogin").isEmpty());

        assertEquals("samsung-oaid-1",
                server.requestsWith("ChannelUserLogin").get(0).getJSONObject("ChannelDevBase").getString("d"));
    }

    @Test
    public void oppoAllZeroIdIsLimited() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        register(IdReader.OPPO_SERVICE, "00000000-0000-0000-0000-000000000000");

        // The manager reports this answer as LIMITED rather than as an id.
        assertEquals(MiitError.LIMITED, readThroughManager().get());
    }

    @Test
    public void honorAnswersThroughItsCallback() throws Exception {
        ShadowBuild.setManufacturer("HONOR");
        register(IdReader.HONOR_SERVICE, "honor-oaid-1");

        // The id arrives only through the callback binder, so the result shows that the reader
        // listens there.
        assertEquals("honor-oaid-1", readThroughManager().get());
    }

    @Test
    public void makersAreFoundByManufacturerOrBrand() {
        // Each check takes both the manufacturer and the brand string, and a brand sold under
        // another maker still matches that maker.
        assertTrue(RomUtil.isLenovo("MOTOROLA", "MOTOROLA"));
        assertTrue(RomUtil.isOppo("REALME", "REALME"));
    }

    @Test
    public void makerWithoutServiceIsAnError() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        // With no service registered for the maker, the manager reports STATUS_ERROR.
        assertEquals(MiitError.STATUS_ERROR, readThroughManager().get());

        ShadowBuild.setManufacturer("nokia");
        // A maker that IdReader doesn't know gives no id and UNKNOWN_ERROR, read straight from
        // IdReader without going through the manager.
        Pair<String, MiitError> unknown = IdReader.read(app);
        assertNull(unknown.first);
        assertEquals(MiitError.UNKNOWN_ERROR, unknown.second);
    }
}
