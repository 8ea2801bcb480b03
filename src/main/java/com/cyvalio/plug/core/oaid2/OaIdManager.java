/*
 * Fetches the device OAID through one shared instance, trying vendor helpers first and falling
 * back to IdReader. init stores the context and listener, sets initialized once under a class
 * lock, then asks Oaid25Helper, Oaid26Helper and Oaid13Helper in that order. The first supported
 * helper gets a callback. If no helper is supported, or useVendorSdk is false, queryOaIdAsync
 * reads the ID on a new thread. Each successful ID is kept in oaId and passed to the listener, and
 * release then clears the listener and context.
 */
package com.cyvalio.plug.core.oaid2;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.cyvalio.plug.core.sdkloader.Oaid13Helper;
import com.cyvalio.plug.core.sdkloader.Oaid25Helper;
import com.cyvalio.plug.core.sdkloader.Oaid26Helper;
import com.cyvalio.plug.core.util.StringUtil;
import com.cyvalio.plug.core.reader.IdReader;

import java.util.Arrays;

public class OaIdManager {

    // 简化版日志常量
    public static final String TAG = "OaIdSdk";

    // 成员变量
    public static OaIdManager  instance;

    public static String SDK_VERSION = "1.0.0";
    /**
     * init overwrites this on every call, even when it returns early because initialization
     * already ran.
     */
    public boolean useVendorSdk = true;
    public boolean initialized;

    // 内部设计接口
    public interface IdCallback {
        void onIdReceived(String oaId);
    }

    // 懒汉式单例
    public static synchronized OaIdManager getInstance() {
        // The method-level lock on the class keeps concurrent first calls from creating two
        // instances.
        if (instance == null) {
            instance = new OaIdManager();
        }
        return instance;
    }

    public Context appContext;
    public OaIdListener listener;
    public String oaId = null;

    /**
     * Stays null until either path has stored a non-empty ID.
     */
    public  String getOaId() {
        return oaId;
    }

    // 同步方法用于获取OAID
    private void queryOaId() {
        // 读取ID
        Pair<String, MiitError> result = IdReader.read(appContext);
        String oaid = result.first;

        // 处理结果
        if (StringUtil.isNotEmpty(oaid)) {
            // These two values count as no real ID. The early return and LIMITED error happen only
            // when a listener is set; otherwise the value is stored like any other.
            String[] nullList = { "00000000-0000-0000-0000-000000000000", "0" };
            if (Arrays.asList(nullList).contains(oaid)) {
                if (listener != null) {
                    listener.onError(MiitError.LIMITED);
                    release();
                    return;
                }
            }
            oaId = oaid ;
            if (listener  != null) {
                listener.onSuccess(oaid);
            }
        } else {
            // 处理错误情况
            if (listener  != null) {
                // Prefers the error from IdReader and falls back to RETURN_EMPTY when it gave
                // none.
                MiitError error = result.second != null ? result.second : MiitError.RETURN_EMPTY;
                listener.onError(error);
            }
        }

        // 清理资源
        release();
    }

    /**
     * 释放使用的资源
     */
    public final void release() {
        // Called after each result, so later results find a null listener and are not delivered.
        listener = null;
        appContext = null;
    }

    // 异步方法用于获取OAID
    public final void queryOaIdAsync() {
        // Every call starts a fresh thread, so listener methods run off the caller's thread.
        new Thread(this::queryOaId).start();
    }

    public void init(Context context,OaIdListener listener ,boolean useVendorSdk) {
        this.useVendorSdk=useVendorSdk;

        if (initialized) {
            return;
        }

        // Returns before initialized is set, so a later call with a real context can still
        // initialize.
        if (context == null) {
            return;
        }
        this.appContext = context;
        this.listener = listener;
        synchronized (OaIdManager.class) {
            // Rechecked inside the lock because two threads can both pass the earlier unlocked
            // check.
            if (!initialized) {
                // Set before the helpers run, so neither a helper's return nor an exception
                // lets a later call init again.
                initialized = true;
                try {
                    if (useVendorSdk) {
                        // 统一的回调处理
                        IdCallback callback = oaid -> { handleOaId(listener, oaid); };

                        // Order matters: the first supported helper wins, and its return skips
                        // both the later helpers and the IdReader fallback.
                        if (Oaid25Helper.getInstance().isSupported()) {
                            Oaid25Helper.getInstance().initOaid(context, callback); // 传递回调
                            return;
                        }

                        if (Oaid26Helper.getInstance().isSupported()) {
                            Oaid26Helper.getInstance().initOaid(context, callback); // 传递回调
                            return;
                        }

                        if (Oaid13Helper.getInstance().isSupported()) {
                            Oaid13Helper.getInstance().initOaid(context, callback); // 传递回调
                            return;
                        }

                    }

                    // 异步获取OAID
                    queryOaIdAsync();
                } catch (Throwable e) {
                    // 异常处理

                    Log.e(TAG, "init error", e);
                    // Only exceptions thrown while starting a helper or the thread reach here;
                    // errors later on the background thread do not.
                    if (listener != null) {
                        listener.onError(MiitError.UNKNOWN_ERROR);
                    }
                }
            }
        }
    }

    /**
     * The listener here is the one captured by init's lambda, not the field, so release does not
     * stop this callback from firing. An empty ID falls back to IdReader.
     */
    private void handleOaId(OaIdListener listener, String oaid) {
        Log.i(TAG, "OaId st:sdkListener  "+oaid);
        if (StringUtil.isNotEmpty(oaid)) {
            this.oaId=oaid;
            // OAID获取成功
            if (listener != null) {
                listener.onSuccess(oaid);
                release();
            }
        } else {
            // OAID获取失败，触发备选方案异步获取OAID
            queryOaIdAsync();
        }
    }

    public interface OaIdListener {
        void onSuccess(String oaid);
        void onError(MiitError errorEnum);
    }

    /**
     * A failed load is only logged, so callers continue without the native library.
     */
    public void loadNativeLibrary(Application application){
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Log.i(TAG, "OaIdSdk:loadLibrarynot find ");
        }
    }
}
