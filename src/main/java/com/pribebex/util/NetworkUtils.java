/*
 * Answers connectivity questions from the system ConnectivityManager, mostly through NetworkInfo;
 * every public check funnels into the null-tolerant isConnected(NetworkInfo), so a missing network
 * or transport reads as false.
 */
package com.pribebex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Connectivity checks over ConnectivityManager.
 */
public class NetworkUtils {

    private static ConnectivityManager manager(Context context) {
        // Looked up through the application context, so no caller's Activity is referenced.
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /** True when the active network is connected. */
    public static boolean isConnected(Context context) {
        return isConnected(manager(context).getActiveNetworkInfo());
    }

    /**
     * Gives the same result as isConnected(Context), as isNetworkAvailable does.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /** True when the active network is connected and offers internet access. */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = manager(context);
        Network network = manager.getActiveNetwork();
        // With no active network, capabilities stays null and the result is false.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // INTERNET means the network claims internet access, not that a server was reached.
        return isConnected(context) && capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        // Looks up the Wi-Fi transport whether or not it is the active network; the info is null
        // when the device has none.
        return isConnected(manager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(manager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    public static boolean isVpnActive(Context context) {
        return isConnected(manager(context).getNetworkInfo(ConnectivityManager.TYPE_VPN));
    }
}
