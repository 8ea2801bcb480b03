/*
 * Reads device facts for reporting: the kernel version from the os.version property, the SIM and
 * network operator names from TelephonyManager, and one non-loopback IP address found by walking
 * the network interfaces. Nothing here throws to the caller. A missing telephony service gives "",
 * and a failed or empty walk gives null.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfoUtil {

    public static String getKernelInfo() {
        return System.getProperty("os.version");
    }

    /**
     * The SIM's operator name, "" with no SIM.
     */
    public static String getSimInfo(Context context) {
        TelephonyManager manager = getTelephony(context);
        return manager == null ? "" : manager.getSimOperatorName();
    }

    /**
     * The registered network's operator name, "" with none.
     */
    public static String getCarrierInfo(Context context) {
        TelephonyManager manager = getTelephony(context);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * The first address of the device that is not a loopback one, or null.
     */
    public static String getIpInfo(Context context) {
        try {
            // Interfaces and their addresses are taken in the order the system lists them. With
            // several networks up, the first non-loopback address listed wins, and it may be an
            // IPv6 or link-local one.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logErrorMessage("ip_error", e.toString());
        }
        return null;
    }

    /**
     * getSystemService can return null on devices without telephony, which both callers turn into
     * "".
     */
    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
