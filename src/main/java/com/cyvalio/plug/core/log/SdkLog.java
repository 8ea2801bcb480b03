/*
 * A thin front for Logger: info and error messages go to the log under Logger's fixed tag.
 */
package com.cyvalio.plug.core.log;

import com.cyvalio.plug.core.util2.Logger;

public class SdkLog {

    public static void info(String message) {
        Logger.logDefault(message);
    }

    public static void error(String message) {
        Logger.logError(message);
    }
}
