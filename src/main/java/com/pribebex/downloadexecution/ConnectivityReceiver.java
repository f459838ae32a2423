/*
 * Forwards each broadcast it receives to the application object, when that object implements
 * ConnectivityListener. It passes the current result of NetworkUtils.isNetworkConnected rather
 * than anything read from the intent.
 */
package com.pribebex.downloadexecution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribebex.util.NetworkUtils;

/**
 * Registered by ApplicationManager for CONNECTIVITY_ACTION; tells the application, when it is a
 * ConnectivityListener, whether the device is connected now.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        /**
         * The default does nothing, so an implementer that does not override it ignores the
         * change.
         */
        default void onNetworkConnectionChanged(boolean isConnected) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the application context, so the listener is found whatever context the broadcast
        // arrives with.
        Context application = context.getApplicationContext();
        // If the application does not implement the listener, the broadcast is dropped without
        // effect.
        if (application instanceof ConnectivityListener) {
            ((ConnectivityListener) application).onNetworkConnectionChanged(NetworkUtils.isNetworkConnected(context));
        }
    }
}
