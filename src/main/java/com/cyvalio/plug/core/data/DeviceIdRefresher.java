/*
 * Builds a new InfoCollector and makes it the shared instance, holding the InfoCollector class
 * lock while it does so.
 */
package com.cyvalio.plug.core.data;

import android.content.Context;

/**
 * InfoCollector keeps the device info it read first, so after a new device id or OAID is stored
 * it is read again, and the next request carries the new value.
 */
public class DeviceIdRefresher {
    public static void refresh(Context context) {
        synchronized (InfoCollector.class) {
            InfoCollector.instance = new InfoCollector(context);
        }
    }
}
