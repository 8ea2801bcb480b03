/*
 * Persists the session identity from a server response and supplies it back for later requests.
 * fromJson takes the whole response, reads the object under "Session", stores its four values in
 * the "csdksession" preference file through AppContextHolder.appContext and publishes this
 * instance as SdkCore.appInfo; clear blanks the stored values and resets SdkCore.appInfo to null.
 * loadJson rebuilds a flat object from the stored values for sending, while the static getters
 * read single values through a caller-supplied context. Stored and sent values use the same
 * one-letter keys.
 */
package com.cyvalio.plug.core.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.plug.core.manager.SdkCore;
import com.cyvalio.plug.core.data.AppContextHolder;
import com.cyvalio.plug.core.util2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的身份信息，从回包中解析并保存在本地。
 */
public class SessionInfo implements ChannelMessage {
    public static final String SESSION_KEY = "Session";
    public static final String PREFS_NAME = "csdksession";
    public static final String KEY_SESSION_ID = "a";
    public static final String KEY_USER_ID = "b";
    public static final String KEY_TOKEN = "c";
    public static final String KEY_EXTRA = "d";
    /**
     * Filled only by fromJson; the static readers go to preferences, not to these fields.
     */
    public String sessionId;
    public String userId;
    public String token;
    public String extra;

    /**
     * Never returns null: without an application context the result is an empty object. Example:
     * stored a="s1", b="", c="t9", d="" gives {"a":"s1","c":"t9"}; after clear it gives {},
     * because clear stores "" rather than removing keys.
     */
    public static JSONObject loadJson() {
        JSONObject session = new JSONObject();
        Context context = AppContextHolder.appContext;
        if (context != null) {
            SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (perf != null) {
                String token = perf.getString(KEY_TOKEN, "");
                String sessionId = perf.getString(KEY_SESSION_ID, "");
                String userId = perf.getString(KEY_USER_ID, "");
                String extra = perf.getString(KEY_EXTRA, "");
                Logger.logError("-------取出SDK Session-------");
                try {
                    if (!sessionId.equals("")) {
                        // 如果sessionId是空的就不提交了。
                        session.put(KEY_SESSION_ID, sessionId);
                    }
                    if (!userId.equals("")) {
                        // 如果userId是空的就不提交了。
                        session.put(KEY_USER_ID, userId);
                    }
                    if (!token.equals("")) {
                        // 如果token是空的就不提交了。
                        session.put(KEY_TOKEN, token);
                    }
                    if (!extra.equals("")) {
                        // 如果extra是空的就不提交了。
                        session.put(KEY_EXTRA, extra);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return session;
    }

    /**
     * Reads with the given context rather than AppContextHolder.appContext; returns "" for a null
     * context or an absent value.
     */
    public static String getUserId(Context context) {
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (perf == null) {
            return value;
        }
        value = perf.getString(KEY_USER_ID, "");
        return value;
    }

    public static String getToken(Context context) {
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (perf == null) {
            return value;
        }
        value = perf.getString(KEY_TOKEN, "");
        return value;
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }


    @Override
    public String getTypeName() {
        return SESSION_KEY;
    }


    public static String getExtra(Context context) {
        String value = "";
        if (context == null) {
            return value;
        }
        SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (perf == null) {
            return value;
        }
        value = perf.getString(KEY_EXTRA, "");
        return value;
    }

    @Override
    public void fromJson(JSONObject session) {
        if (session == null) {
            return;
        }
        // The value under "Session" must be a JSON object; another non-null type makes the cast
        // throw ClassCastException.
        JSONObject sessionInfoObj = (JSONObject) session.opt(getTypeName());
        if (sessionInfoObj == null) {
            return;
        }
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return;
        }
        SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (perf == null) {
            return;
        }
        Logger.logError("-------更新SDK Session-------");

        // Reached only when the context and preference file exist, so otherwise the fields keep
        // their old values; a key missing from the response becomes "" and overwrites what was
        // stored.
        sessionId = sessionInfoObj.optString(KEY_SESSION_ID, "");
        userId = sessionInfoObj.optString(KEY_USER_ID, "");
        token = sessionInfoObj.optString(KEY_TOKEN, "");
        extra = sessionInfoObj.optString(KEY_EXTRA, "");

        SharedPreferences.Editor editor = perf.edit();
        editor.putString(KEY_SESSION_ID, sessionId);
        editor.putString(KEY_USER_ID, userId);
        editor.putString(KEY_TOKEN, token);
        editor.putString(KEY_EXTRA, extra);
        editor.commit();
        // Set only after commit returns, so the published instance matches what was written.
        SdkCore.appInfo = this;
    }


    /**
     * Writes "" to every key rather than removing them; getSessionId and the other readers then
     * return "" exactly as for a never-stored session.
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (perf == null) {
            return;
        }
        SharedPreferences.Editor editor = perf.edit();
        editor.putString(KEY_SESSION_ID, "");
        editor.putString(KEY_USER_ID, "");
        editor.putString(KEY_TOKEN, "");
        editor.putString(KEY_EXTRA, "");
        editor.commit();
        SdkCore.appInfo = null;
    }

    public static String getSessionId(Context context) {
        String sessionId = "";
        if (context != null) {
            SharedPreferences perf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (perf != null) {
                sessionId = perf.getString(KEY_SESSION_ID, "");
            }
        }
        return sessionId;
    }
}
