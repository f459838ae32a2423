/*
 * Starts the APK update download on the com.pribebex.ACTION_INSTALL_APP broadcast by enqueueing
 * AppDownloadService work; every other action is ignored.
 */
package com.pribebex.downloadexecution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUpdaterReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.pribebex.ACTION_INSTALL_APP")) {
            AppDownloadService.startDownload(
                    context
                    , new Intent(context, AppDownloadService.class)
            );
        }


    }
}
