/*
 * Drives an external identifier SDK through reflection and hands its OAID to an IdCallback.
 * getInstance loads a native library, then looks up the SDK helper class. isSupported reads the
 * SDK_VERSION_CODE constant. initOaid sets a global timeout, registers a certificate read from the
 * app's assets, and calls InitSdk with a dynamic Proxy listener. Flags and the helper class are
 * static, but certLoaded and initOaid belong to the instance, so calls go through the getInstance
 * singleton. getInstance must run before isSupported, and isSupported before initOaid, for
 * notSupported to reflect the SDK.
 */
package com.cyvalio.plug.core.sdkloader;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.plug.core.oaid2.OaIdManager.IdCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 26版本 oaid sdk Helper
 */
public class Oaid26Helper {
    public static final String TAG = "OaIdSdk26";
    /**
     * Written by isSupported and by initOaid's outer failure path; while it is true, initOaid
     * answers with null only.
     */
    public static boolean notSupported;
    /**
     * True while an init waits for onSupport; cleared by onSupport or by a failed InitSdk call.
     */
    public static boolean initStarted;
    public static Oaid26Helper instance = null;
    public static Class mdidHelperClass = null;
    /**
     * Stays false until InitCert returns true, so a failed or skipped certificate load is tried
     * again on the next initOaid.
     */
    public boolean certLoaded = false;

    public static synchronized Oaid26Helper getInstance() {
        if (instance == null) {
            instance = new Oaid26Helper();
            try {
                // A failed library load is only logged; the class lookup below still runs.
                System.loadLibrary("msaoaidsec");
            } catch (Throwable e) {
                Log.w(TAG, "loadLibrary:  msaoaidsec failed");
            }
            try {
                mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OaIdSdk26:isSupport oaid sdk not find");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static boolean setInitStarted(boolean initStarted) {
        Oaid26Helper.initStarted = initStarted;
        return Oaid26Helper.initStarted;
    }

    /**
     * Needs API 16 or later and a static SDK_VERSION_CODE of at least 20210301. For example,
     * 20210301 passes and 20210228 fails. A missing helper class or a missing field gives false,
     * since getDeclaredField throws and the catch sets notSupported.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < 16) {
            notSupported = true;
        } else {
            try {
                int version = 0;
                if (mdidHelperClass != null) {
                    Field versionField =mdidHelperClass.getDeclaredField("SDK_VERSION_CODE");
                    if (versionField != null){
                        versionField.setAccessible(true);
                        // getInt(null) reads the field as a static value.
                        version = versionField.getInt(null);
                    }
                    if(version >= 20210301){
                        notSupported = false;
                    }else{
                        notSupported = true;
                    }
                } else {
                    notSupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "OAIDSdkHelper26:isSupport oaid sdk not find");
                notSupported = true;
            }
        }

        return !notSupported;
    }


    /**
     * Certificate setup runs on every call, before the context and support checks. A null context
     * throws inside that block and is caught, so control still reaches the null-context branch
     * below. The callback gets null for a pending init or any InitSdk result other than 1008610.
     * The OAID arrives later through onSupport.
     */
    public void initOaid(final Context context, final IdCallback callback) {

        // set the SDK timeout and load the app's certificate from assets once
        try {
            if (mdidHelperClass != null) {
                try {
                    // The timeout value 5000 is passed as a long; if the method is missing, the
                    // error is printed and the certificate step still runs.
                    Method setTimeout = mdidHelperClass.getMethod("setGlobalTimeout", Long.TYPE);
                    if (setTimeout != null) {
                        setTimeout.invoke(null, 5000L);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    Class[] parts = new Class[]{Context.class, String.class};
                    Method initMethod = mdidHelperClass.getMethod("InitCert", parts);
                    if (initMethod != null) {
                        if (!certLoaded) {
                            // The asset name is the package name followed by ".cert.pem"; an empty
                            // result, including the "" returned on a read error, skips InitCert.
                            String cert = loadPemFromAssets(context, context.getPackageName() + ".cert.pem");
                            if (!(null == cert || cert.length() <= 0)) {
                                // InitCert's Boolean result is stored as certLoaded.
                                certLoaded = (Boolean) initMethod.invoke(null, context, cert);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The warning is logged on every call while no certificate has loaded.
                if (!certLoaded) {
                    Log.w(TAG, "getDeviceIds: cert init failed");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (context != null && !notSupported) {
            // A call made while an init is pending gets null at once instead of a second InitSdk.
            if (initStarted) {
                if (callback != null) {
                    callback.onIdReceived(null);
                }

                return;
            } else {
                initStarted = true;

                try {
                    long timeCostStart = System.currentTimeMillis();
                    int errorCode = 0;

                    try {
                        // If this class or the listener interface is missing, the inner catch ends
                        // the init and the callback gets null.
                        final Class idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                        ClassLoader loader = Oaid26Helper.class.getClassLoader();
                        Class listenerClass = loader.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
                        // listener proxy that hands the OAID from the supplier to the callback
                        Object handler = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, new InvocationHandler() {
                            // Counts listener calls other than onSupport and Object methods; once
                            // the count reaches 10, the callback gets null and the call returns
                            // null.
                            public int invokeCount = 0;

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                String oaid = null;
                                // This SDK's listener method is matched as lowercase onSupport.
                                // initStarted is cleared before the id is read, so a failing
                                // getOAID does not block later inits.
                                if (method.getName().equals("onSupport")) {
                                    Oaid26Helper.setInitStarted(false);
                                    method.setAccessible(true);
                                    try {
                                        if (args != null && args.length > 0) {
                                            for (Object argObject : args) {
                                                // Each IdSupplier argument gives its own callback
                                                // with that supplier's getOAID result.
                                                if (idSupplierClass.isInstance(argObject)) {
                                                    Method getOAID = idSupplierClass.getMethod("getOAID");
                                                    oaid = (String) getOAID.invoke(argObject);
                                                    if (callback != null) {
                                                        callback.onIdReceived(oaid);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                    return oaid;
                                } else if (method.getDeclaringClass() == Object.class) {
                                    // hashCode, equals and toString answer for this handler.
                                    return method.invoke(this, args);
                                } else {
                                    ++this.invokeCount;
                                    if (this.invokeCount < 10) {
                                        return method.invoke(proxy, args);
                                    } else {
                                        if (callback != null) {
                                            callback.onIdReceived(null);
                                        }

                                        return null;
                                    }
                                }
                            }
                        });
                        Method initSdkMethod = mdidHelperClass.getMethod("InitSdk", new Class[]{Context.class, Boolean.TYPE, listenerClass});
                        // A failure here leaves errorCode at 0 and ends the pending init.
                        errorCode = (Integer) initSdkMethod.invoke(null, new Object[]{context.getApplicationContext(), true, handler});
                    } catch (Throwable e) {
                        // Unlike the other two helpers, this failure is not printed.
                        initStarted = false;
                    }
                    long timeCost = System.currentTimeMillis() - timeCostStart;
                    Log.i(TAG, "OaIdSdk26:sdk init time=" + timeCost + "--result=" + errorCode);
                    // Only the result 1008610 holds back the immediate null; any other code,
                    // including the 0 after a failure, reports null now.
                    if (errorCode != 1008610 && callback != null) {
                        callback.onIdReceived(null);
                    }
                } catch (Throwable e) {
                    // Reached when something outside the inner try throws, such as the callback;
                    // later calls then see the SDK as unsupported.
                    Log.i(TAG, "OaIdSdk26:oaid sdk not find ");
                    initStarted = false;
                    notSupported = true;
                    if (callback != null) {
                        callback.onIdReceived(null);
                    }
                }
            }
        } else {
            // A null context or an unsupported SDK gets a null id without an InitSdk call.
            if (callback != null) {
                callback.onIdReceived(null);
            }

        }
    }
    /**
     * Reads the named asset as text and returns "" when opening or reading it throws IOException.
     */
    public static String loadPemFromAssets(Context context, String path) {
        try {
            InputStream inputStream = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            StringBuilder sb;
            // A newline is appended after every line, the last one included. For example, lines
            // "A" and "B" give "A\nB\n".
            for(sb = new StringBuilder(); (line = reader.readLine()) != null; sb.append('\n')) {
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException ex) {
            Log.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }
}
