package com.cyvalio.plug.core.config;

/**
 * Values the server hands out in its replies, shared process-wide.
 */
public class AuthConfig {
    /**
     * The reply's Result timeout, when it is not negative.
     */
    public static int timeout;
    /**
     * The init reply's ChannelInitResp "a": the ms SessionManager waits between online-time reports.
     */
    public static long heartbeatInterval;
    /**
     * The init reply's channel state, then the login reply's ChannelUserLoginResp code.
     */
    public static int channelState;
}
