/*
 * Process-wide settings that every SDK request reads when it is sent: the server address and the
 * current run id.
 */
package com.cyvalio.plug.core.config;

public class ApiUrls {
    /**
     * The address of the SDK's server that every request is posted to; the app sets it before init.
     */
    public static String serverUrl = "";

    /**
     * The run id that the last DevRun payload carried.
     */
    public static String sessionId;
}
