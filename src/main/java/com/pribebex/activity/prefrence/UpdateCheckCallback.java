package com.pribebex.activity.prefrence;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.pribebex.activity.dialog.AppUpdaterDialog;
import com.pribebex.downloadexecution.CourseUpdateDialog;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.util.AppUtils;
import com.pribebex.util.MsgUtils;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

class UpdateCheckCallback implements Callback {

    final PreferenceActivity.GeneralPreferencesFragment fragment;
    final ProgressDialog progressDialog;

    UpdateCheckCallback(PreferenceActivity.GeneralPreferencesFragment fragment,
                        ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    /**
     * OkHttp calls this on a background thread. UI work is therefore posted with runOnUiThread,
     * and the Handler is created there because it needs a Looper.
     */
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        e.printStackTrace();
        // The user has left the settings screen: there is nothing to show the result on, and its
        // window, the progress dialog's too, is gone.
        if (fragment.getActivity() == null) {
            return;
        }
        progressDialog.dismiss();
        fragment.getActivity().runOnUiThread(() -> MsgUtils.showToast(fragment.getActivity(), 1, e
                .getMessage(), MsgUtils.ToastLength.LONG));
        // isClick blocks another restart for 5000 ms after one starts, as on a success.
        if (fragment.isClick) {
            return;
        }
        fragment.isClick = true;
        ((PreferenceActivity) fragment.getActivity()).showUpgradingDialog();
        Intent serviceIntent = new Intent(fragment.getActivity(),
                DownloadJobForegroundService.class);
        // The download is restarted: the foreground service is stopped and then runDownloadNow is
        // called.
        fragment.getActivity().stopService(serviceIntent);
        fragment.mDownloadingManager.runDownloadNow();
        // isClick is cleared after 5000 ms.
        fragment.getActivity().runOnUiThread(() -> {
            new Handler().postDelayed(() ->
                    fragment.isClick = false, 5000);
        });
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        // The user has left the settings screen: there is nothing to show the result on, and its
        // window, the progress dialog's too, is gone.
        if (fragment.getActivity() == null) {
            response.close();
            return;
        }
        progressDialog.dismiss();
        if (response.isSuccessful()) {
            String message = Objects.requireNonNull(response.body()).string();
            // The body starts with "VersionCode:<n>;". For example, "VersionCode:32;…" gives 32. A
            // non-numeric value (an error page, say) counts as 0, so no update is offered.
            Integer versionCode;
            try {
                versionCode = Integer.parseInt(message.split(";")[0].replace("VersionCode:", ""));
            } catch (NumberFormatException e) {
                versionCode = 0;
            }
            Integer currentVersionCode = 31;
            if (message != null) {
                boolean isTestingToShowPopup = fragment.getPreferenceManager().getSharedPreferences()
                        .getBoolean("KEY_DEV_TESTING_MODE", false);
                // The updater dialog appears only when the server version is above 31 and the
                // developer switch KEY_DEV_TESTING_MODE is off. Otherwise the download restart runs.
                if (versionCode > currentVersionCode && !isTestingToShowPopup) {
                    AppUtils.logMessage(message);
                    DialogFragment appUpdaterDialog = AppUpdaterDialog.getInstance(message);
                    appUpdaterDialog.setCancelable(false);
                    appUpdaterDialog.show(fragment.getActivity().getFragmentManager(),
                            CourseUpdateDialog.class.getSimpleName());
                } else {
                    // isClick blocks another restart for 5000 ms after one starts, so repeated
                    // update checks within that window do not stop and relaunch the service again.
                    if (!fragment.isClick) {
                        fragment.isClick = true;
                        ((PreferenceActivity) fragment.getActivity()).showUpgradingDialog();
                        Intent serviceIntent = new Intent(fragment.getActivity(),
                                DownloadJobForegroundService.class);
                        fragment.getActivity().stopService(serviceIntent);
                        fragment.mDownloadingManager.runDownloadNow();
                        fragment.getActivity().runOnUiThread(() -> {
                            new Handler().postDelayed(() ->
                                    fragment.isClick = false, 5000);
                        });
                    }
                }
            }
        } else {
            response.close();
            // isClick blocks another restart for 5000 ms after one starts, as on a success.
            if (fragment.isClick) {
                return;
            }
            fragment.isClick = true;
            ((PreferenceActivity) fragment.getActivity()).showUpgradingDialog();
            Intent serviceIntent = new Intent(fragment.getActivity(),
                    DownloadJobForegroundService.class);
            fragment.getActivity().stopService(serviceIntent);
            fragment.mDownloadingManager.runDownloadNow();
            fragment.getActivity().runOnUiThread(() -> {
                new Handler().postDelayed(() ->
                        fragment.isClick = false, 5000);
            });
        }
    }
}
