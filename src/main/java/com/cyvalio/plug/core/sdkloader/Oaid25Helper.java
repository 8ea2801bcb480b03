/*
 * Loads an external identifier SDK through reflection and hands its OAID to an IdCallback.
 * getInstance resolves the helper class once. isSupported accepts it only on API 21 or later and
 * only when its sdk_date is "20200702". initOaid then registers a dynamic Proxy listener through
 * InitSdk, without the InitEntry step. The state is static and shared by every call, so
 * getInstance, isSupported and initOaid must run in that order; skipping isSupported leaves
 * notSupported false. initStarted keeps a second init from starting while one waits for the
 * listener's OnSupport.
 */
package com.cyvalio.plug.core.sdkloader;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.plug.core.oaid2.OaIdManager.IdCallback;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 由于不同sdk 的接口略有不同，估采用反射实现动态调用
 */
public class Oaid25Helper {
    public static final String TAG = "OaIdSdk25";
    /**
     * Once set by isSupported or by initOaid's outer failure path, it makes every initOaid call
     * return a null id.
     */
    public static boolean notSupported = false;
    /**
     * True from the start of an init until OnSupport arrives or the InitSdk call throws.
     */
    public static boolean initStarted = false;
    public static Oaid25Helper instance = null;
    /**
     * Null when the SDK class cannot be found, and isSupported then reports false.
     */
    public static Class mdidHelperClass = null;

    /**
     * Synchronized so that only the first caller creates the instance and looks up the helper
     * class.
     */
    public static synchronized Oaid25Helper getInstance() {
        if (instance == null) {
            instance = new Oaid25Helper();

            try {
                mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdkHelper25:isSupport oaid sdk not find");
            } catch (Throwable e) {
                // Errors other than a missing class are printed, and mdidHelperClass stays null.
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setInitStarted(boolean initStarted) {
        Oaid25Helper.initStarted = initStarted;
        return Oaid25Helper.initStarted;
    }

    /**
     * The result is false below API 21, with no helper class, with an sdk_date other than
     * "20200702", or when reading the field or creating the helper throws. Each call overwrites
     * notSupported.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < 21) {
            notSupported = true;
        } else {
            try {
                if(mdidHelperClass != null){
                    Field dateField = mdidHelperClass.getDeclaredField("sdk_date");
                    Object helper = mdidHelperClass.newInstance();
                    dateField.setAccessible(true);
                    String dateStr = (String)dateField.get(helper);
                    if(dateStr != null && "20200702".equals(dateStr)){
                        notSupported = false;
                    }else{
                        notSupported = true;
                    }
                }else{
                    notSupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "OAIDSdkHelper25:isSupport oaid sdk not find");
                notSupported = true;
            }
        }

        return !notSupported;
    }

    /**
     * Sends null to the callback for a null context, an unsupported SDK, a pending init, or any
     * InitSdk result other than 1008610. The OAID itself comes later through the listener's
     * OnSupport.
     */
    public static void initOaid(final Context context, final IdCallback callback) {
        if (context != null && !notSupported) {
            // Overlapping calls get null at once rather than a second SDK init.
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
                        // The supplier and listener types come from the interfaces package here;
                        // if either is missing, the inner catch ends the init and the callback
                        // gets null.
                        final Class idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                        ClassLoader loader = Oaid25Helper.class.getClassLoader();
                        Class listenerClass = loader.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
                        // listener proxy that hands the OAID from the supplier to the callback
                        Object handler = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, new InvocationHandler() {
                            // Counts listener calls that are neither OnSupport nor Object methods;
                            // once the count reaches 10, the callback gets null and the call
                            // returns null.
                            public int invokeCount = 0;

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                String oaid = null;
                                // Only the exact name OnSupport matches. initStarted is cleared
                                // before reading the id, so a later initOaid can run even when
                                // getOAID throws.
                                if (method.getName().equals("OnSupport")) {
                                    Oaid25Helper.setInitStarted(false);
                                    method.setAccessible(true);
                                    if (args != null) {
                                        try {
                                            if (args.length <= 0) {
                                                return oaid;
                                            }

                                            // Each argument that is an IdSupplier produces its own
                                            // callback with the result of its getOAID.
                                            for (Object argObject : args) {
                                                if (idSupplierClass.isInstance(argObject)) {
                                                    Method getOAID = idSupplierClass.getMethod("getOAID");
                                                    oaid = (String) getOAID.invoke(argObject);
                                                    if (callback != null) {
                                                        callback.onIdReceived(oaid);
                                                    }
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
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
                        // The application context rather than the given context is passed to the
                        // SDK. The Integer result is unboxed into errorCode.
                        errorCode = (Integer) initSdkMethod.invoke(null, new Object[]{context.getApplicationContext(), true, handler});
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any reflection or SDK failure ends the pending init so the next call can
                        // retry; errorCode stays 0.
                        initStarted = false;
                    }
                    long timeCost = System.currentTimeMillis() - timeCostStart;
                    Log.i(TAG, "OAIDSdkHelper25:sdk init time=" + timeCost + "--result=" + errorCode);
                    // A result of 0, as left by a failure, or any value but 1008610 gives the
                    // caller null now. A later OnSupport can still deliver the OAID.
                    if (errorCode != 1008610 && callback != null) {
                        callback.onIdReceived(null);
                    }
                } catch (Throwable e) {
                    // Only an exception outside the inner try, such as one thrown by the callback,
                    // lands here, and it disables the SDK for later calls.
                    Log.i(TAG, "OAIDSdkHelper25:oaid sdk not find ");
                    initStarted = false;
                    notSupported = true;
                    if (callback != null) {
                        callback.onIdReceived(null);
                    }
                }
            }
        } else {
            // Null context or unsupported SDK: the callback gets null and the SDK is not touched.
            if (callback != null) {
                callback.onIdReceived(null);
            }

        }
    }
}
