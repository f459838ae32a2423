package com.pribebex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** isConnected, isNetworkConnected, isNetworkAvailable, isInternetAvailable, Wi-Fi, mobile, VPN. */
    private static String checks(Context context) {
        return "" + NetworkUtils.isConnected(context) + NetworkUtils.isNetworkConnected(context)
                + NetworkUtils.isNetworkAvailable(context) + NetworkUtils.isInternetAvailable(context) + " "
                + NetworkUtils.isWifiConnected(context) + NetworkUtils.isMobileConnected(context)
                + NetworkUtils.isVpnActive(context);
    }

    @Test
    public void eachCheckAnswersWhatItsNameSays() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        // On Wi-Fi with internet access.
        NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, true);
        connectivity.setActiveNetworkInfo(wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, false));
        connectivity.setNetworkCapabilities(manager.getActiveNetwork(), internet);
        assertEquals("truetruetruetrue truefalsefalse", checks(context));

        // On mobile data through a VPN, the network not (yet) validated for internet access.
        NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, true);
        connectivity.setActiveNetworkInfo(mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_VPN, info(ConnectivityManager.TYPE_VPN, true));
        connectivity.setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertEquals("truetruetruefalse falsetruetrue", checks(context));

        // Offline.
        connectivity.setActiveNetworkInfo(null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_VPN, info(ConnectivityManager.TYPE_VPN, false));
        assertEquals("falsefalsefalsefalse falsefalsefalse", checks(context));
    }
}
