/*
 * Downloads the app's APK update in the background and reports progress through notifications.
 * onHandleWork posts an indeterminate progress notification. If a network is connected, it runs
 * DownloadTask and blocks for its result; otherwise it rewords the same notification as a stop
 * message. DownloadTask builds the URL from stored preferences, streams the response into a file
 * under the app's files folder, and feeds byte counts into the shared notificationBuilder. On
 * success it posts a separate completion notification that opens MainActivity with the file path.
 * startDownload is the entry point that enqueues this work.
 */
package com.pribebex.downloadexecution;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.pribebex.ApplicationManager;
import com.pribebex.MainActivity;
import com.pribebex.R;
import com.pribebex.util.AppUtils;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.constants.DownloadConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppDownloadService extends JobIntentService {

    /**
     * Shared by onHandleWork and DownloadTask's callbacks; both are set at the start of
     * onHandleWork, so the task must not run before that.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private boolean isDownloading;

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = AppUtils.createSilentNotification(DownloadConstants.downloadLabel.toString(),
                "Downloading",
                "", getApplicationContext()
                , notificationManager);

        notificationBuilder.setSmallIcon(android.R.drawable.ic_popup_reminder);
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(null);
        notificationBuilder.setCategory(Notification.CATEGORY_REMINDER);
        notificationBuilder.setContentTitle("eLearning App update");
        notificationBuilder.setSubText("Downloading");
        notificationBuilder.setPriority(Notification.PRIORITY_LOW);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Max 100, current 0 and indeterminate: this bar shows until DownloadTask publishes real
        // byte counts.
        notificationBuilder.setProgress(100, 0, true);
        notificationBuilder.setContentText(getString(R.string.needUpdate));
        // Every later progress update reuses this id, so each notify replaces this notification
        // instead of adding another.
        notificationManager.notify(DownloadConstants.appDownloadProgressNotificationId, notificationBuilder.build());

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Waits for the download, so the job is not finished while it still runs.
            try {
                new DownloadTask(getApplicationContext()).execute().get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        } else {
            // Without a network the same notification is reworded and made dismissable, and no
            // download is tried.
            notificationBuilder.setContentTitle("eLearning App update stop");
            notificationBuilder.setSubText("please check your network settings.");
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(DownloadConstants.appDownloadProgressNotificationId, notificationBuilder.build());
        }

    }

    /**
     * Progress values come in pairs of Long (bytes so far, total size); the result is true only
     * when the file was fully written.
     */
    private class DownloadTask extends AsyncTask<Void, Long, Boolean> {
        private File apkFile;

        public DownloadTask(Context context) {
            isDownloading = true;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String company = ApplicationManager.getInstance(getApplicationContext()).getPrefs().getString("user-company", "");

            // The URL is the stored base, then the company, then a fixed path; for base B/ and
            // company X it becomes B/X/eLearning/eLearning.apk.
            String url = ApplicationManager.getInstance(getApplicationContext()).getPrefs().getString("KEY_APK_SERVICE_URL", "https://update.vendor.example/") + company + "/eLearning" + "/" + "eLearning.apk";

            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            Request request = builder.build();

            Call call = client.newCall(request);

            try {
                Response response = call.execute();

                // Only status 200 is streamed; any other code closes the response and reports
                // failure.
                if (response.code() == 200) {

                    InputStream inputStream = null;
                    OutputStream output = null;
                    try {
                        inputStream = response.body().byteStream();
                        @SuppressWarnings("ConstantConditions")
                        long fileSize = response.body().contentLength();
                        // Reads in chunks of 4096 bytes; the last read may return fewer.
                        byte[] buff = new byte[1024 * 4];
                        long downloaded = 0;
                        // apkFile was set in onPreExecute, which runs before this method, so its
                        // folder already exists; the file is overwritten on each run.
                        output = new FileOutputStream(apkFile);

                        // Publishing (0, size) first makes the bar determinate, or keeps it
                        // indeterminate when the size is -1.
                        publishProgress(0L, fileSize);
                        while (true) {
                            int read = inputStream.read(buff);

                            if (read == -1) {
                                break;
                            }

                            output.write(buff, 0, read);
                            // downloaded sums the actual read counts: for a length of 10000, reads
                            // of 4096, 4096 and 1808 reach 10000 and the final check returns true.
                            downloaded += read;
                            publishProgress(downloaded, fileSize);

                            // Cancellation is checked only after a chunk is written, so a partial
                            // file stays on disk when this returns false.
                            if (this.isCancelled()) {
                                return false;
                            }
                        }

                        // A size of -1 means the server sent none; the download then ends at the end of the stream.
                        return fileSize == -1 || downloaded == fileSize;
                    } catch (IOException ignored) {
                        // A read or write error mid-stream counts as failure; the finally block
                        // still closes both streams.
                        return false;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                } else {
                    response.close();
                    return false;
                }

            } catch (IOException e1) {
                // An IOException from execute, or from closing the streams in the finally block,
                // ends up here and also yields false.
                e1.printStackTrace();
                return false;
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The app's own files folder, which no other app can write to before the install.
            String path = getFilesDir() + File.separator + "eLearning" + File.separator + "FileDownloads" + File.separator;
            File folder = new File(path);
            folder.mkdirs();
            apkFile = new File(folder, "eLearning.apk");
            // Changes only the builder; the new icon appears with the next progress notify.
            notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);


        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[1] is the total and values[0] the bytes so far: 4096 of 10000 draws a bar
            // about 41% full, and a total of -1 makes it indeterminate.
            notificationBuilder.setProgress(values[1].intValue(), values[0].intValue(), values[1] == -1);
            notificationBuilder.setContentText("Downloading..");
            notificationManager.notify(DownloadConstants.appDownloadProgressNotificationId, notificationBuilder.build());
        }

        @Override
        protected void onPostExecute(Boolean value) {
            isDownloading = false;
            notificationBuilder.setAutoCancel(true);
            if (value) {
                // After 2000 ms the progress notification is removed and a new builder is posted
                // under the completion id, so the two ids are never shown together.
                new Handler().postDelayed(() -> {
                    notificationManager.cancel(DownloadConstants.appDownloadProgressNotificationId);
                    Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    resultIntent.putExtra("filePath", apkFile.getAbsolutePath());
                    // FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE keeps its
                    // filePath extra fixed.
                    PendingIntent pendingResultIntent = PendingIntent.getActivity(
                            getApplicationContext(), 23, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );

                    // notificationBuilder is reassigned here, so the service-wide field now holds
                    // the completion builder.
                    notificationBuilder = AppUtils.createProgressNotification(
                            DownloadConstants.downloadLabel.toString(),
                            "File Completed", "", getApplicationContext(), notificationManager);

                    notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    notificationBuilder.setContentIntent(pendingResultIntent);
                    notificationBuilder.setContentTitle("Download Manager");
                    notificationBuilder.setContentText("App Downloading has been completed.");
                    notificationBuilder.setProgress(0, 0, false);
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX);

                    notificationManager.notify(DownloadConstants.appDownloadCompleteNotificationId, notificationBuilder.build());
                }, 2000);
            } else {
                // Failure keeps the progress id, so the progress notification turns into the
                // failure message in place.
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentTitle("Downloading Failed");
                notificationManager.notify(DownloadConstants.appDownloadProgressNotificationId, notificationBuilder.build());
            }

        }
    }

    public static void startDownload(Context context, Intent intent) {
        // JobIntentService requires the same job id, here 2, on every enqueue for this class.
        enqueueWork(context, AppDownloadService.class, 2, intent);
    }
}
