/*
 * Network helpers. openConnection prepares a POST for a binary body, using one value for both the
 * connect and read timeouts. The other three methods read the active network from
 * ConnectivityManager. With no manager or no active network, the checks report false and the name
 * is null.
 */
package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {

    /**
     * A POST connection whose body the caller writes before connect(), or null for a bad URL.
     */
    public static HttpURLConnection openConnection(Context context, String url, int timeoutMs) {
        // Nothing connects here. A malformed address makes new URL throw, and an unsupported
        // protocol can make openConnection throw; both are logged and return null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // The same value bounds connecting and each blocking read, so 5000 gives up to 5 s to
            // connect and up to 5 s for every read.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            return connection;
        } catch (Exception e) {
            Logger.logErrorMessage("open_connection_error", e.toString());
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The active network's type name, e.g. "WIFI" or "MOBILE", or null with no network.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only TYPE_WIFI counts, so a device on ethernet, which reports its own type, gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
