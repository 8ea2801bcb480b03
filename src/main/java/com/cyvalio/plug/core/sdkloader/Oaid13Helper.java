/*
 * Reaches an external identifier SDK only through reflection and passes its OAID string to an
 * IdCallback. getInstance looks up the SDK's helper class once. isSupported checks the API level
 * and that class's sdk_date field and sets notSupported. initOaid then calls InitEntry and
 * InitSdk, passing a dynamic Proxy as the SDK's listener. All state is static, so getInstance must
 * run before isSupported and isSupported before initOaid; otherwise mdidHelperClass is null or
 * notSupported is still false. initStarted blocks overlapping inits until the listener's OnSupport
 * or a failure clears it.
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
 * 13版本 oaid sdk Helper
 */
public class Oaid13Helper {
    public static final String TAG = "OaIdSdk13";
    /**
     * Set by isSupported and by initOaid's outer failure path; while it is true, initOaid answers
     * every call with a null id.
     */
    public static boolean notSupported;
    /**
     * True while an init is pending. It is cleared by the listener's OnSupport, by a failed
     * InitSdk call, or by the outer failure path.
     */
    public static boolean initStarted;
    public static Oaid13Helper instance = null;
    /**
     * Stays null when the class is absent, which makes isSupported report false.
     */
    public static Class mdidHelperClass = null;

    /**
     * Synchronized so two threads cannot both create the instance; the class lookup runs only on
     * the call that creates it.
     */
    public static synchronized Oaid13Helper getInstance() {
        if (instance == null) {
            instance = new Oaid13Helper();
            try {
                mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdk:isSupport oaid sdk not find");
            }
        }
        return instance;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setInitStarted(boolean initStarted) {
        Oaid13Helper.initStarted = initStarted;
        return Oaid13Helper.initStarted;
    }

    /**
     * Recomputes notSupported on every call. The result is false below API 21, with no helper
     * class, with a null or non-matching sdk_date, or on any reflection error. For example, an
     * sdk_date of "2020011018" gives true and any other string gives false.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT < 21) {
            notSupported = true;
        } else {
            try {
                if (mdidHelperClass != null) {
                    Field dateField = mdidHelperClass.getDeclaredField("sdk_date");
                    // newInstance needs an accessible no-argument constructor; if it throws, the
                    // catch below marks the SDK unsupported.
                    Object helper = mdidHelperClass.newInstance();
                    dateField.setAccessible(true);
                    String dateStr = (String) dateField.get(helper);
                    if(dateStr != null && "2020011018".equals(dateStr)){
                        notSupported = false;
                    }else{
                        notSupported = true;
                    }
                } else {
                    notSupported = true;
                }
            } catch (Throwable e) {
                Log.i(TAG, "OAIDSdk13:isSupport oaid sdk not find");
                notSupported = true;
            }
        }
        return !notSupported;
    }

    /**
     * The callback may be called more than once. It gets null when the context is null, the SDK is
     * unsupported or an init is pending. It gets null after InitSdk unless InitSdk returned
     * 1008610. It gets the OAID if the SDK later calls OnSupport.
     */
    public static void initOaid(final Context context, final IdCallback callback) {
        if (context != null && !notSupported) {
            // A second call while the first is pending gets null at once instead of starting a
            // second SDK init.
            if (initStarted) {
                if (callback != null) {
                    callback.onIdReceived(null);
                }

                return;
            } else {
                initStarted = true;
                try {
                    // InitEntry failures are only printed, so InitSdk is still tried below.
                    Class jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
                    Method pingMethod = jLibrary.getMethod("InitEntry", new Class[]{Context.class});
                    pingMethod.invoke(null, new Object[]{context});
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    long timeCostStart = System.currentTimeMillis();
                    int errorCode = 0;

                    try {
                        final Class idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
                        ClassLoader loader = Oaid13Helper.class.getClassLoader();
                        Class listenerClass = loader.loadClass("com.bun.supplier.IIdentifierListener");
                        // listener proxy that hands the OAID from the supplier to the callback
                        Object handler = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, new InvocationHandler() {
                            // Counts listener calls other than OnSupport and Object methods; once
                            // the count reaches 10, the handler sends null to the callback and
                            // returns null.
                            public int invokeCount = 0;

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                String oaid = null;
                                // Only the exact name OnSupport matches. initStarted is cleared
                                // first, so a new initOaid can start even if reading the id fails
                                // below.
                                if (method.getName().equals("OnSupport")) {
                                    Oaid13Helper.setInitStarted(false);
                                    method.setAccessible(true);
                                    if (args != null) {
                                        try {
                                            if (args.length <= 0) {
                                                return oaid;
                                            }

                                            // Each IdSupplier argument triggers its own callback,
                                            // so two such arguments would report twice.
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
                        // InitSdk gets the application context, true and the proxy listener, and
                        // its Integer result becomes errorCode; any exception leaves errorCode at
                        // 0 and ends the pending init.
                        errorCode = (Integer) initSdkMethod.invoke(null, new Object[]{context.getApplicationContext(), true, handler});
                    } catch (Throwable e) {
                        e.printStackTrace();
                        initStarted = false;
                    }
                    // Elapsed time in milliseconds, used only in the log line.
                    long timeCost = System.currentTimeMillis() - timeCostStart;
                    Log.i(TAG, "OAIDSdk13:sdk init time=" + timeCost + "--result=" + errorCode);
                    // Any result other than 1008610, including the 0 left by a failed call, sends
                    // null to the callback at once, while the listener may still report the OAID
                    // later.
                    if (errorCode != 1008610 && callback != null) {
                        callback.onIdReceived(null);
                    }
                } catch (Throwable e) {
                    // Reached only when something outside the inner try throws, such as the
                    // callback itself; this path also marks the SDK unsupported for later calls.
                    Log.i(TAG, "OAIDSdk13:oaid sdk not find ");
                    initStarted = false;
                    notSupported = true;
                    if (callback != null) {
                        callback.onIdReceived(null);
                    }
                }
            }
        } else {
            // A null context or an unsupported SDK gets a null id without touching the SDK.
            if (callback != null) {
                callback.onIdReceived(null);
            }

        }
    }
}
