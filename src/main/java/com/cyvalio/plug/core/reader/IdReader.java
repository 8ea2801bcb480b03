/*
 * Picks an id service from Build.MANUFACTURER and BRAND and hands the shared read a Query that
 * knows how to ask that service. read binds, blocks on a latch until onServiceConnected delivers
 * the binder, runs the query and always unbinds in finally. Every failure comes back as a Pair
 * holding a null id and a MiitError rather than an exception. A device that matches none of the
 * three checks gets UNKNOWN_ERROR without any binding.
 */
package com.cyvalio.plug.core.reader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Pair;

import com.cyvalio.plug.core.deviceid.DeviceIdServiceProxy;
import com.cyvalio.plug.core.deviceid.OpenIdProxy;
import com.cyvalio.plug.core.oaid2.MiitError;
import com.cyvalio.plug.core.oaidservice.IOAIDCallback;
import com.cyvalio.plug.core.oaidservice.IOAIDService;
import com.cyvalio.plug.core.rom.RomUtil;
import com.cyvalio.plug.core.util2.DeviceInfo;
import com.cyvalio.plug.core.util2.Logger;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the OAID from the phone maker's id service. It binds to the service, waits for it at most
 * TIMEOUT_MS, asks through the project's binder client and unbinds. Must not run on the main
 * thread, which delivers the service connection.
 */
public class IdReader {
    /**
     * Each wait may block this long: once for the connection and once more for the callback
     * answer, so a read through the callback-based service can take about 6 s.
     */
    public static final long TIMEOUT_MS = 3000;

    public static final ComponentName SAMSUNG_SERVICE = new ComponentName(
            "com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
    public static final ComponentName OPPO_SERVICE = new ComponentName(
            "com.heytap.openid", "com.heytap.openid.IdentifyService");
    public static final ComponentName HONOR_SERVICE = new ComponentName(
            "com.hihonor.id", "com.hihonor.id.HnOaIdService");

    public static Pair<String, MiitError> read(Context context) {
        String m = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        String b = Build.BRAND.toUpperCase(Locale.ROOT);
        // The checks run in order and the first match wins, so a device matching two of them uses
        // the earlier service.
        if (RomUtil.isSamsung(m, b)) {
            return read(context, SAMSUNG_SERVICE, new Query() {
                @Override
                public Pair<String, MiitError> ask(IBinder binder) throws Exception {
                    return new DeviceIdServiceProxy(binder).fetchOaid();
                }
            });
        }
        if (RomUtil.isOppo(m, b)) {
            return read(context, OPPO_SERVICE, new Query() {
                @Override
                public Pair<String, MiitError> ask(IBinder binder) throws Exception {
                    // This service takes the app's package name plus the manifest's app id and
                    // key, which are "" when the manifest does not set them.
                    return new OpenIdProxy(binder).queryOaid(context.getPackageName(),
                            DeviceInfo.getAppId(context), DeviceInfo.getAppKey(context));
                }
            });
        }
        if (RomUtil.isHonor(m)) {
            return read(context, HONOR_SERVICE, new Query() {
                @Override
                public Pair<String, MiitError> ask(IBinder binder) throws Exception {
                    return askHonor(binder);
                }
            });
        }
        return new Pair<>(null, MiitError.UNKNOWN_ERROR);
    }

    /**
     * Lets one bind-and-wait routine serve every service by leaving the actual binder call to the
     * caller.
     */
    private interface Query {
        Pair<String, MiitError> ask(IBinder binder) throws Exception;
    }

    private static Pair<String, MiitError> read(Context context, ComponentName service, Query query) {
        // The system delivers onServiceConnected on the main thread. Awaiting this latch there
        // would block that delivery until the timeout, which is why read must run on another
        // thread.
        final CountDownLatch connected = new CountDownLatch(1);
        final AtomicReference<IBinder> binder = new AtomicReference<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is stored before countDown, so the waiting thread sees it once await
                // returns.
                binder.set(service);
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent().setComponent(service);
        try {
            // bindService returns false when the service is absent or cannot be bound; the finally
            // block still unbinds.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return new Pair<>(null, MiitError.STATUS_ERROR);
            }
            // The null check covers a connection that arrived but carried no binder.
            if (!connected.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) || binder.get() == null) {
                return new Pair<>(null, MiitError.STATUS_ERROR);
            }
            return query.ask(binder.get());
        } catch (Exception e) {
            Logger.logErrorMessage("oaid_read_error", e.toString());
            return new Pair<>(null, MiitError.STATUS_ERROR);
        } finally {
            try {
                // Unbinding after a failed bind can throw for a connection that was never
                // registered, so errors here are only logged.
                context.unbindService(connection);
            } catch (Exception e) {
                Logger.logErrorMessage("oaid_unbind_error", e.toString());
            }
        }
    }

    /**
     * The Honor service answers through a callback, which it may call after registerCallback
     * returns.
     */
    private static Pair<String, MiitError> askHonor(IBinder binder) throws Exception {
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<String> oaid = new AtomicReference<>();
        IOAIDCallback callback = new IOAIDCallback.Stub() {
            @Override
            public void onResult(int resultCode, String id) {
                // A nonzero code leaves the id null, so the result becomes RETURN_EMPTY rather
                // than a timeout.
                if (resultCode == 0) {
                    oaid.set(id);
                }
                answered.countDown();
            }
        };
        IOAIDService service = new IOAIDService.Stub.Proxy(binder);
        // The latch exists before registering, so an answer that arrives during or right after
        // this call still counts it down.
        service.registerCallback(callback);
        try {
            if (!answered.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return new Pair<>(null, MiitError.STATUS_ERROR);
            }
            // A zero code with a null id also yields RETURN_EMPTY; a non-null id comes with no
            // error.
            return new Pair<>(oaid.get(), oaid.get() == null ? MiitError.RETURN_EMPTY : null);
        } finally {
            // Unregistering in finally also runs after a timeout, so the callback is dropped on
            // every path.
            service.unregisterCallback(callback);
        }
    }
}
