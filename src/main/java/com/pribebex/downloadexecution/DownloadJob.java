/*
 * Decides whether a scheduled course download may start. onStartJob checks free space at the video
 * path, then checks the network according to the Wi-Fi-only setting. It then either starts
 * DownloadJobForegroundService, or broadcasts a stop action to that service and fails with a
 * notification. Every outcome first calls scheduleDailyDownload and then jobFinished, so the next
 * run is queued whatever the result.
 */
package com.pribebex.downloadexecution;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.StorageUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DownloadJob extends JobService {

    DownloadScheduler downloadScheduler;
    DownloadSettings settings;
    StorageUtils storageUtils;

    @Override
    public boolean onStartJob(JobParameters params) {
        AppUtils.logMessage("Start JOB");
        storageUtils = new StorageUtils();
        downloadScheduler = ((ApplicationManager) getApplicationContext()).getDownloadExecutor();
        settings = ((ApplicationManager) getApplicationContext()).getSettingsManager();
        // The required space is the fixed sum 658, which isEnoughSpace compares with what
        // getAvailableMb reports for the configured video path.
        long totalRequiredSpace = 550 + 58 + 50;
        boolean isMemoryAvailable = storageUtils.isEnoughSpace(totalRequiredSpace, storageUtils.getAvailableMb(settings.getVideoPath()));
        if (isMemoryAvailable) {
            // With Wi-Fi-only on, any other connection counts as unavailable and the job fails
            // with the Wi-Fi message.
            if (settings.isDownloadOverWifi()) {
                if (NetworkUtils.isWifiConnected(getApplicationContext())) {
                    startDownloadService(params);
                } else {
                    // The stop broadcast goes through LocalBroadcastManager, so it only reaches
                    // receivers registered inside this app process.
                    Intent stopIntent = new Intent(DownloadJobForegroundService.ACTION_STOP_SERVICE);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
                    failJob(params, getString(R.string.wifiNotAvailble));
                }
            } else {
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    startDownloadService(params);
                } else {
                    Intent stopIntent = new Intent(DownloadJobForegroundService.ACTION_STOP_SERVICE);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
                    failJob(params, getString(R.string.updationFailed));
                }
            }
        } else {
            Intent stopIntent = new Intent(DownloadJobForegroundService.ACTION_STOP_SERVICE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
            failLowMemory(params);
        }

        // Returning false tells the system no work continues on another thread, since every branch
        // above finishes synchronously.
        return false;
    }

    public void failLowMemory(JobParameters jobParameters) {
        downloadScheduler.scheduleDailyDownload();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = AppUtils.createProgressNotification("Low memory", "Course update Failed", getString(R.string.memoryValidationMessage), getApplicationContext(), notificationManager);

        notificationBuilder.setSmallIcon(android.R.drawable.ic_delete);
        notificationBuilder.setOngoing(false);
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        // This id differs from failJob's id 5, so a low-memory notice and a network failure notice
        // can both show.
        notificationManager.notify(596249, notificationBuilder.build());
        jobFinished(jobParameters, false);
    }

    public void failJob(JobParameters jobParameters, String message) {
        downloadScheduler.scheduleDailyDownload();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = AppUtils.createProgressNotification("Courses", "Course update Failed", message, getApplicationContext(), notificationManager);

        notificationBuilder.setOngoing(false);
        // Id 5 is also used by SchedularReciever's failure notice, so either one replaces the
        // other.
        notificationManager.notify(5, notificationBuilder.build());
        jobFinished(jobParameters, false);
    }

    public void startDownloadService(JobParameters jobParameters) {
        downloadScheduler.scheduleDailyDownload();
        Intent downloadServiceIntent = new Intent(getApplicationContext(), DownloadJobForegroundService.class);
        // Any running instance is stopped before the new start, which carries the KEY_API_REQUEST
        // extra.
        stopService(downloadServiceIntent);
        downloadServiceIntent.putExtra(DownloadJobForegroundService.KEY_API_REQUEST, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a start like this must use startForegroundService, and the service
            // then has to call startForeground promptly.
            startForegroundService(downloadServiceIntent);
        } else {
            startService(downloadServiceIntent);
        }
        jobFinished(jobParameters, false);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job if it is stopped before it
        // finishes.
        return true;
    }
}
