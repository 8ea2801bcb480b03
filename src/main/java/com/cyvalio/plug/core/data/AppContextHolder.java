/*
 * Every public call goes through request. request asks InfoCollector for the device, user, role
 * and order fields, adds the call's own message under its type name, then the stored Session and a
 * DevRun block carrying the session token, and posts the JSON text to ApiUrls.serverUrl. parse
 * fills the reply into whichever ResultData subtype the caller passes in. getInstance must have
 * been called with a context first, since request and login read the static appContext.
 */
package com.cyvalio.plug.core.data;

import android.content.Context;

import com.cyvalio.plug.core.channel.ChannelInitMessage;
import com.cyvalio.plug.core.channel.ChannelMessage;
import com.cyvalio.plug.core.channel.ChannelOrder;
import com.cyvalio.plug.core.channel.ChannelRole;
import com.cyvalio.plug.core.channel.ChannelUploadEvent;
import com.cyvalio.plug.core.channel.ChannelUser;
import com.cyvalio.plug.core.channel.DevRunInfo;
import com.cyvalio.plug.core.channel.ResultData;
import com.cyvalio.plug.core.channel.SessionInfo;
import com.cyvalio.plug.core.config.ApiUrls;
import com.cyvalio.plug.core.config2.SdkKeys;
import com.cyvalio.plug.core.manager.SdkManager;
import com.cyvalio.plug.core.request.ChannelInitRequest;
import com.cyvalio.plug.core.request.ChannelUserLoginRequest;
import com.cyvalio.plug.core.request.OnlineTimeRequest;
import com.cyvalio.plug.core.response.BaseResult;
import com.cyvalio.plug.core.response.ChannelUserLoginResult;
import com.cyvalio.plug.core.response.EmptyResult;
import com.cyvalio.plug.core.util2.HttpRequester;
import com.cyvalio.plug.core.util2.Logger;

import org.json.JSONObject;

/**
 * Keeps the application context and sends each SDK call to the server: the device info, the
 * call's own message, the stored Session and the DevRun info in one JSON object. Each call returns
 * the parsed reply, or null when no reply could be had.
 */
public class AppContextHolder {
    public static Context appContext;
    public static AppContextHolder instance;

    /**
     * Creates the single instance once. Every non-null context replaces appContext with its
     * application context, so no activity is held; a null context keeps the last one.
     */
    public static synchronized AppContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Init sends no user, role or order, only the channel id that SdkManager holds.
     */
    public ResultData init() {
        String channelId = (String) SdkManager.getInstance().getValue(SdkKeys.channelIdKey);
        JSONObject reply = request(null, null, null, new ChannelInitRequest(channelId));
        // The init reply carries the Session too.
        new SessionInfo().fromJson(reply);
        return parse(reply, new ChannelInitMessage());
    }

    public ResultData login(ChannelUser user) {
        // The login message pairs the user id with the token SessionInfo holds for appContext at
        // this moment.
        ChannelUserLoginRequest message = new ChannelUserLoginRequest(user.userId, SessionInfo.getToken(appContext));
        return parse(request(user, null, null, message), new ChannelUserLoginResult());
    }

    public ResultData submitRole(ChannelUser user, ChannelRole role) {
        return parse(request(user, role, null, null), new BaseResult());
    }

    public ResultData pay(ChannelUser user, ChannelRole role, ChannelOrder order) {
        return parse(request(user, role, order, null), new BaseResult());
    }

    public ResultData uploadEvent(ChannelUser user, ChannelRole role, ChannelUploadEvent event) {
        return parse(request(user, role, null, event), new EmptyResult());
    }

    /**
     * Online-time reports take the user and role from SdkManager's current fields, so both may be
     * null before login and are passed to InfoCollector that way.
     */
    public ResultData reportOnlineTime(OnlineTimeRequest onlineTime) {
        return parse(request(SdkManager.getInstance().loginInfo, SdkManager.getInstance().roleInfo, null, onlineTime),
                new EmptyResult());
    }

    /**
     * Any exception while building, sending or parsing is logged and becomes null, as does a null
     * reply from HttpRequester, so callers see only a null result for every failure.
     */
    private JSONObject request(ChannelUser user, ChannelRole role, ChannelOrder order, ChannelMessage message) {
        try {
            JSONObject payload = InfoCollector.getInstance(appContext).buildPayload(user, role, order);
            if (message != null) {
                payload.put(message.getTypeName(), message.toJson());
            }
            // The Session and DevRun blocks are added after the message, so every call carries
            // them whatever its own message is, including calls with no message.
            payload.put(SessionInfo.SESSION_KEY, SessionInfo.loadJson());
            DevRunInfo devRunInfo = new DevRunInfo();
            devRunInfo.setSessionToken(SessionInfo.getToken(appContext));
            payload.put(devRunInfo.getTypeName(), devRunInfo.toJson());

            // The whole payload goes as a single string body; a null reply from HttpRequester
            // means no reply was had.
            String reply = HttpRequester.getInstance(appContext).requestString(ApiUrls.serverUrl, payload.toString());
            return reply == null ? null : new JSONObject(reply);
        } catch (Exception e) {
            Logger.logErrorMessage("request_error", e.toString());
            return null;
        }
    }

    /**
     * Fills the caller's fresh result object in place and returns it, so each call gets its own
     * instance and no reply overwrites another.
     */
    private static ResultData parse(JSONObject reply, ResultData result) {
        if (reply == null) {
            return null;
        }
        result.fromJson(reply);
        return result;
    }
}
