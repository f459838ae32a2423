/*
 * Restores the download schedule after the device boots. On ACTION_BOOT_COMPLETED, at every SDK
 * level, it asks the application's download scheduler to schedule the next download.
 */
package com.pribebex.downloadexecution;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.pribebex.ApplicationManager;
import com.pribebex.exceptionlogger.AppBasedException;

public class BootReciever extends BroadcastReceiver {
    ApplicationManager appManager;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            // The cast needs the application context to be ApplicationManager; otherwise a
            // ClassCastException escapes, since only AppBasedException is caught.
            appManager = (ApplicationManager) this.context.getApplicationContext();
            Log.e("BootGetIN", "BootGetIN>>");
            Log.e("BootGet", "Boot>>" + intent.getAction());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                appManager.getDownloadExecutor().scheduleNextDownload();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                appManager.getDownloadExecutor().scheduleNextDownload();
            }
        } catch (AppBasedException e) {
            e.printStackTrace();
        }
    }
}
