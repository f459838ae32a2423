/*
 * Static helpers for Android UI and system chores: logging, notification channels and builders,
 * screen size checks, toasts, progress dialogs, orientation locking and a UTC date string. The two
 * notification builders post to the channel ids made by createNotificationChannels, "Channel1" for
 * high-priority progress and "channel2" for silent ones, and the ids are case-sensitive. On API 26
 * and above the channels must be created before these notifications are posted.
 */
package com.pribebex.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AppUtils {

    /**
     * Logs at error level under a fixed tag.
     */
    public static void logMessage(String s) {
        Log.e("Ready to message>>", s);
    }

    /**
     * Returns an ongoing low-priority builder on "channel2", the silent channel; the caller posts
     * it.
     */
    public static NotificationCompat.Builder createSilentNotification(String title, String message, String bigText, Context context, NotificationManager notificationManager) {
        return new NotificationCompat.Builder(context, "channel2")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bigText))
                .setOngoing(true)
                .setTicker("Progress notification created");
    }

    /**
     * Returns true when the device's size class is at most scrSize. The cases fall through from
     * scrSize down to 1, testing each smaller class in turn: scrSize 3 on a normal screen fails
     * the large test, then matches normal and returns true, while scrSize 2 on a large screen
     * tests only normal and small and returns false.
     */
    public static boolean isScreenSizeAtMost(int scrSize, Context context) {
        // scrSize = 1 => small screen
        // scrSize = 2 => Normal screen
        // scrSize = 3 => large screen
        // scrSize = 4 => extra large screen
        switch (scrSize) {
            case 4: {
                if ((context.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    return true;
                }
            }
            case 3: {
                if ((context.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    return true;
                }
            }
            case 2: {
                if ((context.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                    return true;
                }
            }
            case 1: {
                if ((context.getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_SMALL) {
                    return true;
                }
            }
            // Reached for scrSize outside 1 to 4, or when no tested class matches, such as an
            // undefined screen size.
            default:
                return false;
        }
    }

    /**
     * Registers the two channels the notification builders use; channels exist only from API 26,
     * so older devices skip this entirely. Creating a channel that already exists does not change
     * its importance, so later edits to these values do not reach installed apps.
     */
    public static void createNotificationChannels(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Create channel to show notifications.
            String channelId = "Channel1";
            String channelDescription = "channel1 description";
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;
            boolean channelEnableLights = true;
            boolean channelEnableVibration = true;
            int channelLightColor = Color.GREEN;
            int channelLockscreenVisibility = Notification.VISIBILITY_PUBLIC;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelDescription, channelImportance);
            notificationChannel.enableLights(channelEnableLights);
            notificationChannel.enableVibration(channelEnableVibration);
            notificationChannel.setLightColor(channelLightColor);
            notificationChannel.setLockscreenVisibility(channelLockscreenVisibility);

            notificationManager.createNotificationChannel(notificationChannel);

            // silent push
            channelId = "channel2";
            channelDescription = "channel2 description";
            channelImportance = NotificationManager.IMPORTANCE_LOW;
            channelEnableLights = true;
            channelEnableVibration = false;
            channelLightColor = Color.GRAY;

            notificationChannel = new NotificationChannel(channelId, channelDescription, channelImportance);
            notificationChannel.enableLights(channelEnableLights);
            notificationChannel.enableVibration(channelEnableVibration);
            // Removes the channel sound, so notifications on it make none.
            notificationChannel.setSound(null, null);
            notificationChannel.setLightColor(channelLightColor);
            // Reuses the public lock-screen visibility set for the first channel.
            notificationChannel.setLockscreenVisibility(channelLockscreenVisibility);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Same as createSilentNotification but on "Channel1" at high priority, so it can sound,
     * vibrate and light green under that channel's settings.
     */
    public static NotificationCompat.Builder createProgressNotification(String title, String message, String bigText, Context context, NotificationManager notificationManager) {
        return new NotificationCompat.Builder(context, "Channel1")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(bigText))
                .setOngoing(true)
                .setTicker("Progress notification created");
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void showToast(Context activity, String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds but does not show a non-cancelable dialog, so back presses cannot close it; the
     * caller sets the message, calls show and must dismiss it in every completion path.
     */
    public static ProgressDialog createProgressDialog(final AppCompatActivity activity) {
        ProgressDialog progressDialog = new StyledProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait");
        return progressDialog;
    }

    /**
     * Locking pins the current orientation while still letting the sensor flip it 180 degrees;
     * unlocking hands orientation back to the system. Any orientation value other than portrait or
     * landscape leaves the request unchanged.
     */
    public static void setOrientationLock(boolean lock, Activity activity) {
        if (lock) {
            switch (activity.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Formats the current instant in UTC, so near midnight the result can differ from the local
     * date; for example 01:00 local time at UTC+2 gives the previous day.
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }
}
