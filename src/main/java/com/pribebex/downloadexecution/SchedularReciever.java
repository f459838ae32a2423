/*
 * Turns the ACTION_JOB broadcast into a download job. onReceive posts a course-update notification
 * and holds a wake lock. After a 4000 ms delay it marks the matching SCHEDULED JobData record as
 * COMPLETED and checks the network against the Wi-Fi-only setting. It then either calls
 * scheduleJob or posts a failure notice. scheduleJob queues DownloadJob through JobScheduler, or
 * on older systems starts the download service directly; it relies on handler and
 * downloadScheduler, which only onReceive sets.
 */
package com.pribebex.downloadexecution;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.model.JobData;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.constants.DownloadConstants;

public class SchedularReciever extends WakefulBroadcastReceiver {
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    ApplicationManager appManager;
    DownloadScheduler downloadScheduler;
    DownloadSettings settings;
    Handler handler;
    Runnable scheduleRunnable;


    /**
     * Same id as DownloadJob's failure notice, so only the latest of the two is shown.
     */
    int failureNotificationId = 5;

    public void scheduleJob(final Context context) {
        // Posted through handler, so onReceive must have created it before this method is called.
        scheduleRunnable = () -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ComponentName jobService = new ComponentName(context, DownloadJob.class);
                // Cancelling id 1657 before scheduling it keeps at most one pending DownloadJob
                // from this receiver.
                JobInfo.Builder builder = new JobInfo.Builder(1657, jobService);
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                // With linear backoff from 2 minutes, retries, if the job requests them, wait
                // about 2, 4, then 6 minutes.
                builder.setBackoffCriteria(2 * 60 * 1000, JobInfo.BACKOFF_POLICY_LINEAR);
                builder.setPersisted(false);
                // The job runs no sooner than 1 s and no later than 3 s after scheduling, on any
                // network, and is dropped on reboot because it is not persisted.
                builder.setMinimumLatency(1000L);
                builder.setOverrideDeadline(3000L);
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                if (jobScheduler != null) {
                    jobScheduler.cancel(1657);
                    jobScheduler.schedule(builder.build());
                }

            } else {
                // Before Lollipop this skips DownloadJob's space check and starts the service
                // itself with the same extra.
                Intent downloadServiceIntent = downloadScheduler.getDownloadServiceIntent();
                context.stopService(downloadServiceIntent);
                downloadServiceIntent.putExtra(DownloadJobForegroundService.KEY_API_REQUEST, true);
                context.startService(downloadServiceIntent);
            }
        };
        handler.post(scheduleRunnable);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.pribebex.downloadexecution.ACTION_JOB"
        )) {
            // Created on the thread running onReceive, so scheduleJob's runnable runs on that
            // thread's looper.
            handler = new Handler();

            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationBuilder = AppUtils.createProgressNotification(DownloadConstants.downloadLabel.toString(), "Downloading...", "", context, notificationManager);
            notificationBuilder.setSmallIcon(android.R.drawable.ic_popup_reminder);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            notificationBuilder.setVibrate(null);
            notificationBuilder.setCategory(Notification.CATEGORY_EMAIL);
            notificationBuilder.setContentTitle("Course update");
            notificationBuilder.setSubText("service");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            notificationBuilder.setProgress(100, 0, true);
            notificationBuilder.setContentText(context.getString(R.string.needUpdate));
            notificationManager.notify(DownloadConstants.courseUpdateNotificationId, notificationBuilder.build());

            if (this.powerManager != null) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on; the 2-minute timeout frees the lock
                // even if the delayed release never runs.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        SchedularReciever.class.getName());
                wakeLock.acquire(2 * 60 * 1000L);
            }

            appManager = (ApplicationManager) context.getApplicationContext();
            downloadScheduler = appManager.getDownloadExecutor();
            settings = appManager.getSettingsManager();
            // The schedule time identifies the JobData record to close; a missing extra gives 0.
            long millisecond = intent.getLongExtra("KEY_MILLISECOND_SCHEDULE", 0);
            new Handler().postDelayed(() -> {
                notificationManager.cancel(DownloadConstants.courseUpdateNotificationId);
                AppUtils.logMessage("RunBroadcast");
                JobData data = downloadScheduler.getJobAccess()
                        .getJob(millisecond, JobData.Status.SCHEDULED.getCode());
                // The record is marked COMPLETED before the network check, so a failed attempt
                // leaves no SCHEDULED record behind.
                data.setStatus(JobData.Status.COMPLETED.getCode());
                downloadScheduler.getJobAccess().updateJob(data);
                if (settings.isDownloadOverWifi()) {
                    if (NetworkUtils.isWifiConnected(context)) {
                        scheduleJob(context);
                    } else {
                        notifyFailure(context, context.getString(R.string.wifiNotAvailble));
                    }
                } else {
                    if (NetworkUtils.isConnected(context)) {
                        scheduleJob(context);
                    } else {
                        notifyFailure(context, context.getString(R.string.updationFailed));
                    }
                }
                // Released on both the success and failure paths, normally long before the
                // 2-minute timeout.
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }, 4000);
        }

    }

    public void notifyFailure(Context context, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = AppUtils.createProgressNotification("Course update failed.", "Internt error", message, context, notificationManager);

        notificationBuilder.setSmallIcon(android.R.drawable.ic_delete);
        notificationBuilder.setOngoing(false);

        notificationManager.notify(failureNotificationId, notificationBuilder.build());
    }
}
