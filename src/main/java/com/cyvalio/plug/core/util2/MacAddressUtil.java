package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressUtil {
    /**
     * The Wi-Fi MAC address, or null when there is no Wi-Fi or it can't be read.
     */
    public static String getMacAddress(Context context) {
        // The application context is used for WifiManager so no activity is held. On newer Android
        // versions getMacAddress returns a constant placeholder rather than the hardware address.
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
