/*
 * Downloads a new app package over HTTP and hands it to the system installer, from a dialog with
 * update and cancel buttons. getInstance stores the version string that names the file. The update
 * button calls downloadApp, which on Android 8.0 and later first sends the user to the
 * unknown-sources setting and resumes in onActivityResult once installs are allowed.
 * AsyncDownloader then prepares the file on the main thread, streams the body on a worker thread
 * while driving the progress bar, and on success broadcasts the path and opens the install prompt.
 * The isDownloadingRunning flag links these steps and keeps cancel from closing the dialog
 * mid-download.
 */
package com.pribebex.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.databinding.AbstractUpdaterBinding;
import com.pribebex.downloadexecution.AppUpdaterReciever;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdaterDialog extends DialogFragment {

    /**
     * Request code sent with the settings intent and matched in onActivityResult; any value works
     * as long as both places use this constant.
     */
    private static final int DIALOG_UNKNOWN_SOURCES_INSTALLATION = 343;
    AbstractUpdaterBinding mUpdaterBinding;
    /**
     * Set only by getInstance and read in onPreExecute to name the downloaded file, so a download
     * needs it to be non-null.
     */
    String versionResponse;
    /**
     * True from AsyncDownloader's construction until onPostExecute. While it is set, downloadApp
     * does nothing and cancel shows a wait toast instead of dismissing.
     */
    boolean isDownloadingRunning = false;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public static AppUpdaterDialog getInstance(String data) {
        AppUpdaterDialog updaterDialog = new AppUpdaterDialog();
        updaterDialog.versionResponse = data;
        return updaterDialog;
    }

    /**
     * The flag is raised first to block re-entry during the checks. On 8.0 and later it is dropped
     * again at once, so leaving for the permission screen keeps it clear for the retry from
     * onActivityResult.
     */
    public void downloadApp() {
        if (!isDownloadingRunning) {
            isDownloadingRunning = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isDownloadingRunning = false;
                // Without install permission, the settings screen for this package opens and the
                // method returns; nothing is downloaded until onActivityResult calls back in.
                if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + getActivity().getPackageName())), DIALOG_UNKNOWN_SOURCES_INSTALLATION);
                    }
                    return;
                }
            }
            // With no network the flag is cleared, so the user can tap update again after the
            // toast.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                new AsyncDownloader(getActivity()).execute();
            } else {
                isDownloadingRunning = false;
                MsgUtils.showToast(getActivity(),
                        1, getString(R.string.networkSettingMessage), MsgUtils.ToastLength.LONG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries only when the settings screen returns RESULT_OK and the permission check now
        // passes. A refusal or a back press leaves the dialog as it is, with no download.
        if (requestCode == DIALOG_UNKNOWN_SOURCES_INSTALLATION) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        downloadApp();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUpdaterBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_app_updater, container, false);
        mUpdaterBinding.progressBar.setVisibility(View.INVISIBLE);
        mUpdaterBinding.updateButton.setOnClickListener(v -> downloadApp());
        mUpdaterBinding.cancelButton.setOnClickListener(v -> {
            if (isDownloadingRunning) {
                MsgUtils.showToast(getActivity(),
                        1, getString(R.string.pleaseWaitDownloading), MsgUtils.ToastLength.LONG);
            } else {
                dismiss();
            }
        });
        return mUpdaterBinding.getRoot();
    }

    /**
     * Runs one download: onPreExecute and onPostExecute run on the main thread, doInBackground on
     * a worker thread, and onProgressUpdate relays byte counts to the bar. It uses the outer
     * dialog's binding and flag, so the dialog's view must still exist when the callbacks run.
     */
    private class AsyncDownloader extends AsyncTask<Void, Long, Boolean> {
        private File fileDownloadApk;
        public Activity mActivity;

        public AsyncDownloader(Activity activity) {
            mActivity = activity;
            // Raising the flag here covers the path from downloadApp on 8.0 and later, where it
            // was cleared before this task was created.
            isDownloadingRunning = true;
        }

        private void installPackage() {
            try {
                // An empty file counts as a failed update and shows a centred toast instead of
                // installing.
                if (fileDownloadApk.length() > 0) {
                    Intent intent = new Intent("com.pribebex.ACTION_INSTALL_APP");
                    intent.setClass(getActivity(), AppUpdaterReciever.class);
                    intent.putExtra("filePath", fileDownloadApk.getAbsolutePath());
                    getActivity().sendBroadcast(intent);

                    String destination = mActivity.getPackageName();
                    Intent promptInstallUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
                    promptInstallUpdate.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriData;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On 7.0 and later, passing a file URI to another app throws
                        // FileUriExposedException. The file is therefore shared through a content
                        // URI from this FileProvider authority, which the read-grant flag lets the
                        // installer open.
                        uriData = FileProvider.getUriForFile(getContext(), "com.pribebex.provider", fileDownloadApk);
                    } else {
                        // Below 7.0 the installer opens the file itself: it may read it and pass through its folders.
                        fileDownloadApk.setReadable(true, false);
                        // Walks up from the file's folder to the files directory. This relies on
                        // the file lying beneath getFilesDir, as onPreExecute arranges.
                        for (File folder = fileDownloadApk.getParentFile(); !folder.equals(mActivity.getFilesDir()); folder = folder.getParentFile()) {
                            folder.setExecutable(true, false);
                        }
                        uriData = Uri.fromFile(fileDownloadApk);
                    }
                    promptInstallUpdate.setDataAndType(uriData, "application/vnd.android.package-archive");
                    startActivity(promptInstallUpdate);
                } else {
                    Toast toast = Toast.makeText(getActivity(), R.string.updateFailedPleaseTryAgain, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (AppBasedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                new AppBasedException(e).printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The app's own files folder, which no other app can write to before the install.
            String appDirectory = mActivity.getFilesDir() + File.separator + "eLearning" + File.separator + "FileDownloads" + File.separator;
            File appLocation = new File(appDirectory);
            appLocation.mkdirs();
            mUpdaterBinding.progressBar.setVisibility(View.VISIBLE);
            // The name is the first ";"-separated part of the version response with "VersionCode:"
            // removed; for example, "VersionCode:57;x" gives "eLearning57.apk".
            String fileName = "eLearning" + (versionResponse.split(";")[0].replace("VersionCode:", "") + ".apk");
            fileDownloadApk = new File(appLocation, fileName);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient();
            // The URL is the stored base URL, or the default when none is stored, followed by the
            // stored user-company value and a fixed path. With no company stored, the fixed path
            // follows the base directly.
            String url = ApplicationManager.getInstance(getActivity()).getPrefs().getString("KEY_APK_DIALOG_URL", "https://update.example/") + ApplicationManager.getInstance(getActivity()).getPrefs().getString("user-company", "") + "/eLearning/eLearning.apk";
            Request.Builder request = new Request.Builder();
            request.url(url);
            request.get();
            Call call = client.newCall(request.build());
            try {
                Response response = call.execute();
                // Only status 200 is downloaded; any other code closes the response and reports
                // failure.
                if (response.code() == 200) {
                    InputStream is = null;
                    OutputStream output = null;
                    try {
                        is = response.body().byteStream();
                        output = new FileOutputStream(fileDownloadApk);
                        byte[] data = new byte[1024 * 4];
                        long total = 0;
                        long fileLength = response.body().contentLength();
                        // Progress bar calls must run on the main thread, so the switch to
                        // determinate mode is posted there before the first progress update.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mUpdaterBinding.progressBar.setIndeterminate(false);
                            }
                        });
                        publishProgress(0l, fileLength);
                        int count;
                        // Copies 4 KiB at a time. The cancellation check after each write ends the
                        // loop early with failure and leaves a partial file.
                        while ((count = is.read(data)) != -1) {
                            output.write(data, 0, count);
                            total += count;
                            publishProgress(total, fileLength);
                            if (isCancelled()) {
                                return false;
                            }
                        }
                        // A length of -1 means the server sent none; the download then ends at the end of the stream.
                        if (fileLength != -1 && total != fileLength) {
                            return false;
                        }
                        return true;
                    } catch (IOException e) {
                        return false;
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                } else {
                    response.close();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Cleared before installing, so the cancel button can close the dialog again whatever
            // the outcome.
            isDownloadingRunning = false;
            if (isSuccess) {
                installPackage();
            } else {
                mUpdaterBinding.progressBar.setVisibility(View.INVISIBLE);
                MsgUtils.showToast(mActivity, 1, mActivity.getString(R.string.updateFailedPleaseTryAgain), MsgUtils.ToastLength.LONG);
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // The max is reset on every update from the total length; for example, a
            // 3,000,000-byte file with 1,200,000 bytes read shows the bar at 40 percent.
            mUpdaterBinding.progressBar.setMax(values[1].intValue());
            mUpdaterBinding.progressBar.setProgress(values[0].intValue());
        }
    }
}
