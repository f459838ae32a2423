/*
 * Settings screen built from preference headers; it opens only the nested fragments listed in
 * `fragments` (or those `super.isValidFragment` allows). The activity keeps a `CourseUpdateDialog`
 * in step with `DownloadJobForegroundService`. Local start and stop broadcasts show or dismiss it
 * while the screen is resumed, and `initializeProgressing` catches up on resume.
 * `GeneralPreferencesFragment` creates the static `mSettingPresenter` that `onActivityResult` uses
 * to hand a picked folder back to it. The PDF and developer fragments copy their switches into
 * `AppPreferences`.
 */
package com.pribebex.activity.prefrence;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nononsenseapps.filepicker.Utils;
import com.pribebex.ApplicationManager;
import com.pribebex.BasePreferenceActivity;
import com.pribebex.R;
import com.pribebex.activity.interfaceview.SettingView;
import com.pribebex.activity.presenter.SettingPresenter;
import com.pribebex.downloadexecution.CourseUpdateDialog;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.exceptionlogger.AppBasedException;
import com.pribebex.util.AppUtils;
import com.pribebex.util.DownloadSettings;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.Navigator;
import com.pribebex.util.NetworkUtils;
import com.pribebex.util.StyledProgressDialog;
import com.pribebex.util.data.AppPreferences;
import com.pribebex.util.preference.widget.CustomSwitchPreference;

import java.io.File;
import java.util.List;

public class PreferenceActivity extends BasePreferenceActivity {

    /**
     * Static, and replaced by every `GeneralPreferencesFragment.onCreate`, so the most recently
     * created fragment receives picker results. It stays null until that fragment is first
     * created, and `onActivityResult` then ignores the result.
     */
    public static SettingPresenter mSettingPresenter;
    /**
     * `dismissDialog` leaves this reference set, so visibility rather than null is what decides
     * whether `showUpgradingDialog` builds a fresh instance.
     */
    private CourseUpdateDialog mDialogFragment;

    /**
     * Binary names with `$`, matched exactly by `isValidFragment`. A header fragment whose name is
     * not here is decided by `super.isValidFragment` instead.
     */
    private String[] fragments = new String[]{
            "com.pribebex.activity.prefrence.PreferenceActivity$GeneralPreferencesFragment",
            "com.pribebex.activity.prefrence.PreferenceActivity$PdfRenderingPreferences",
            "com.pribebex.activity.prefrence.PreferenceActivity$ManagerPreference",
            "com.pribebex.activity.prefrence.PreferenceActivity$DatabasePreference",
            "com.pribebex.activity.prefrence.PreferenceActivity$DeveloperDiagnosticFragment"
    };

    /**
     * The filter in `registerReciever` admits only these two actions, so `getAction()` is one of
     * them. Start shows the upgrade dialog and stop dismisses it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.logMessage("Prefe->" + intent.getAction());
            if (intent.getAction().equals(DownloadJobForegroundService.ACTION_START_SERVICE)) {
                showUpgradingDialog();
            } else if (intent.getAction().equals(DownloadJobForegroundService.ACTION_STOP_SERVICE)) {
                try {
                    dismissDialog();
                } catch (AppBasedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Does nothing when no dialog was ever created. `AppBasedException` from `dismiss` is caught
     * here, so callers see no exception.
     */
    void dismissDialog() {
        try {
            if (mDialogFragment != null)
                mDialogFragment.dismiss();
        } catch (AppBasedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Broadcasts sent while the receiver was unregistered (after `onStop`) are missed, so on
     * resume the dialog is derived from `isRunning()` instead. Running shows it unless it is
     * already visible; stopped dismisses it.
     */
    void initializeProgressing() {
        if (DownloadJobForegroundService.isRunning()) {
            if (mDialogFragment == null) {
                showUpgradingDialog();
            } else {
                // Avoids stacking a second dialog over a visible one.
                if (!mDialogFragment.isVisible()) {
                    showUpgradingDialog();
                }
            }
        } else {
            dismissDialog();
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        for (String name : fragments) {
            if (name.equals(fragmentName)) {
                return true;
            }
        }
        return super.isValidFragment(fragmentName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful picker result with `FILE_CODE` is handled, and only once a
        // `GeneralPreferencesFragment` has set the presenter.
        if (requestCode == SettingPresenter.FILE_CODE && resultCode == Activity.RESULT_OK && mSettingPresenter != null) {
            List<Uri> selectedPaths = Utils.getSelectedFilesFromResult(data);
            StringBuilder returnedPath = new StringBuilder();
            // Selected URIs are joined with newlines into one path string. One pick such as
            // `/sdcard/Movies` yields that path, while several picks form a combined string that
            // normally names no existing directory.
            for (Uri uri : selectedPaths) {
                if (returnedPath.length() > 0) {
                    returnedPath.append("\n");
                }
                returnedPath.append(Utils.getFileForUri(uri).toString());
            }
            File directory = new File(returnedPath.toString());
            // A non-directory and an unwritable directory get the same toast, and the stored
            // location stays unchanged.
            if (directory.isDirectory()) {
                if (directory.canWrite()) {
                    mSettingPresenter.sendSelectedDirectoryPath(directory.getPath());
                } else {
                    AppUtils.showToast(getApplicationContext(), "Please choose another directory.");
                }
            } else {
                AppUtils.showToast(getApplicationContext(), "Please choose another directory.");
            }
        }
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // Each header in `preference_headers` that names a fragment must pass `isValidFragment` to
        // open.
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens of normal size or smaller are held in portrait.
        if (AppUtils.isScreenSizeAtMost(Configuration.SCREENLAYOUT_SIZE_NORMAL, this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and removed again in onStop, and registerReciever drops
        // an earlier registration first, so neither a stop/resume nor a pause/resume cycle leaves
        // two registrations.
        registerReciever();
        // Runs after registration, so a start or stop broadcast arriving from here on is also
        // handled by the receiver.
        initializeProgressing();
    }

    @Override
    protected void onStop() {
        // The receiver is removed before the dialog is dismissed, so a late start broadcast cannot
        // reopen it while stopped. `onResume` re-registers and restores the dialog if the service
        // still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    public void registerReciever() {
        /** Register ACTION_START_SERVICE & ACTION_STOP_SERVICE action receiving
         * */
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadJobForegroundService.ACTION_START_SERVICE);
        filter.addAction(DownloadJobForegroundService.ACTION_STOP_SERVICE);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Called by the receiver, by `initializeProgressing` and by `UpdateCheckCallback`. It creates
     * and shows a new dialog under the tag "UpgradingDialogFragment" when none exists or the
     * current one is not visible; a visible dialog is left alone.
     */
    void showUpgradingDialog() {
        try {
            if (mDialogFragment == null) {
                mDialogFragment = CourseUpdateDialog.newInstance();
                mDialogFragment.show(getFragmentManager(), "UpgradingDialogFragment");
            } else if (!mDialogFragment.isVisible()) {
                mDialogFragment = CourseUpdateDialog.newInstance();
                mDialogFragment.show(getFragmentManager(), "UpgradingDialogFragment");
            }
        } catch (AppBasedException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Inflates `preference_manager` and keeps the screen and default shared preferences; it adds
     * no listeners.
     */
    public static class ManagerPreference extends PreferenceFragment {
        android.preference.PreferenceScreen preferenceScreen;
        SharedPreferences mPreferences;
        Preference liveTracking, loadimages;

        AlertDialog mAlertDialog;
        EditText et_pass;
        Button btn_cancel, btn_verify;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_manager);
            preferenceScreen = getPreferenceScreen();
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        }
    }

    /**
     * Inflates `preferences_diagnostics` and keeps the screen and default shared preferences; it
     * adds no listeners.
     */
    public static class DatabasePreference extends PreferenceFragment {

        android.preference.PreferenceScreen preferenceScreen;
        SharedPreferences mPreferences;
        Preference liveTracking, loadimages;

        AlertDialog mAlertDialog;
        EditText et_pass;
        Button btn_cancel, btn_verify;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_diagnostics);
            preferenceScreen = getPreferenceScreen();
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }


    }

    /**
     * Implements `SettingView` so `SettingPresenter` can report a chosen folder or time back
     * through `selectDownloadLocation` and `selectAutomaticallyUpdateTime`.
     */
    public static class GeneralPreferencesFragment extends PreferenceFragment implements SettingView {
        DownloadSettings mDownloadSettings;
        android.preference.PreferenceScreen preferenceScreen;
        SharedPreferences mPreferences;
        Preference mDownloadFolderLocation, setTimeKey, mCheckForUpdate, changeDepartment;
        Preference wifiSwitch;
        CustomSwitchPreference prefSwitchWifi;
        AlertDialog mAlertDialog;
        EditText et_pass;
        /**
         * Read and written by `UpdateCheckCallback`: set true when it restarts downloads and reset
         * 5000 ms later by a posted handler, so repeated update checks in that window start only
         * one restart.
         */
        boolean isClick = false;
        Button btn_cancel, btn_verify;
        /**
         * Used by `UpdateCheckCallback` to call `runDownloadNow` after stopping the foreground
         * service.
         */
        DownloadScheduler mDownloadingManager;

        public void onInternetDisconnected() {

        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences_general);
            preferenceScreen = getPreferenceScreen();
            mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Casts the application context, so the app's `Application` class must be
            // `ApplicationManager` or this throws `ClassCastException`.
            mDownloadSettings = ((ApplicationManager) getActivity().getApplicationContext()).getSettingsManager();
            mDownloadingManager = ((ApplicationManager) getActivity().getApplicationContext()).getDownloadExecutor();
            // Publishes this fragment's presenter through the activity's static field for
            // `onActivityResult`.
            mSettingPresenter = new SettingPresenter(this, getActivity());
            mCheckForUpdate = findPreference("checkForUpdate");
            mDownloadFolderLocation = findPreference("downloadLocationKey");
            setTimeKey = findPreference("setTimeKey");
            // These keys must exist in `preferences_general`; a missing one leaves a null that
            // fails at the `setSummary` or listener calls below.
            wifiSwitch = findPreference("KEY_DOWNLOAD_OVER_WIFI");
            changeDepartment = findPreference("changeDepartment");
            // `setDefaultValue` only records a default for the key; it does not check or uncheck
            // the switch already shown.
            wifiSwitch.setDefaultValue(mDownloadSettings.isDownloadOverWifi());
            mDownloadFolderLocation.setSummary(mDownloadSettings.getVideoPath());
            setTimeKey.setSummary(mDownloadSettings.getAutoDownloadTime());
            // Returning true lets the switch store its own new state too, so both it and
            // `DownloadSettings` hold the choice.
            wifiSwitch.setOnPreferenceChangeListener((preference, newValue) -> {
                mDownloadSettings.setDownloadOverWifi(((boolean) newValue));

                AppUtils.logMessage("true");
                return true;
            });
            mCheckForUpdate.setOnPreferenceClickListener(preference -> {
                // Offline, a toast is shown and no request is made.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    MsgUtils.showToast(getActivity(), 1, getString(R.string.networkSettingMessage), MsgUtils.ToastLength.LONG);
                    return false;
                }
                // Not cancelable by the user; `UpdateCheckCallback` dismisses it on response or
                // failure while the activity still exists.
                ProgressDialog progressDialog = new StyledProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("Check for app update");
                progressDialog.show();
                // The company comes from default preferences under "user-company", empty if unset.
                // `UpdateCheckCallback` is an OkHttp callback, so its methods run on an OkHttp
                // worker thread.
                ApplicationManager.getInstance(getActivity()).getNetworkCallManager()
                        .checkForUpdate(mPreferences.getString("user-company", ""),
                                new UpdateCheckCallback(GeneralPreferencesFragment.this,
                                        progressDialog));

                return false;
            });
            changeDepartment.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), DepartmentDialogActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
            // `SettingPresenter` opens the picker; its result returns through the activity's
            // `onActivityResult` with `FILE_CODE`.
            mDownloadFolderLocation.setOnPreferenceClickListener(preference -> {
                mSettingPresenter.openDirectoryDialog();
                return true;
            });

            setTimeKey.setOnPreferenceClickListener(preference -> {
                mSettingPresenter.openTimePickerDialog();
                return true;
            });
        }

        @Override
        public void downloadOverWifi(boolean isEnable) {

        }

        @Override
        public void selectDownloadLocation(String path) {
            // Persists the path first, then shows it as the summary.
            mDownloadSettings.setVideoPath(path);
            mDownloadFolderLocation.setSummary(path);
        }

        @Override
        public void selectAutomaticallyUpdateTime(String time) {
            // Shows the time as the summary and persists it to `DownloadSettings`.
            setTimeKey.setSummary(time);
            mDownloadSettings.setAutoDownloadTime(time);
        }
    }

    public static class PdfRenderingPreferences extends PreferenceFragment {

        SwitchPreference nightModeSwitch, scrollSwitch;
        AppPreferences mSharedPrefsHelper;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_pdf_viewer);
            // Switch states are read from `AppPreferences` rather than the preference's own
            // storage, and each change is copied back to it.
            mSharedPrefsHelper = ApplicationManager.getInstance(getActivity()).getPrefs();

            nightModeSwitch = (SwitchPreference) findPreference("KEY_NIGHT_MODE");
            scrollSwitch = (SwitchPreference) findPreference("KEY_PDF_SCROLL");

            // An unset key reads as false, so both switches start unchecked on first use.
            nightModeSwitch.setChecked(mSharedPrefsHelper.getBoolean("KEY_NIGHT_MODE", false));
            scrollSwitch.setChecked(mSharedPrefsHelper.getBoolean("KEY_PDF_SCROLL", false));

            nightModeSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Returning true accepts the change so the switch shows the new state.
                    mSharedPrefsHelper.putBoolean("KEY_NIGHT_MODE", (Boolean) newValue);
                    return true;
                }
            });
            scrollSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    mSharedPrefsHelper.putBoolean("KEY_PDF_SCROLL", (Boolean) newValue);
                    return true;
                }
            });

        }
    }

    /**
     * Toggling the developer switch asks for confirmation; Yes rebuilds network and database
     * state, and Cancel undoes the toggle.
     */
    public static class DeveloperDiagnosticFragment extends PreferenceFragment {
        SwitchPreference devTestPref;
        AppPreferences mSharedPrefsHelper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_dev_diagnostic);

            mSharedPrefsHelper = ApplicationManager.getInstance(getActivity()).getPrefs();
            devTestPref = (SwitchPreference) findPreference("KEY_DEV_TESTING_MODE");

            devTestPref.setChecked(mSharedPrefsHelper.getBoolean("KEY_DEV_TESTING_MODE", false));

            // By the time this listener runs the switch has already toggled and stored its new
            // state, so both buttons read the toggled value from the preference's shared
            // preferences.
            devTestPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {

                    new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle("Developer Diagnostic")
                            .setMessage("Would you like to delete all files associated with the database and change the API point?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Order on Yes: the new value is stored in `AppPreferences`,
                                    // then Retrofit is re-created, all database tables are cleared
                                    // and the session is reset to the main screen.
                                    boolean value = preference.getSharedPreferences().getBoolean("KEY_DEV_TESTING_MODE", false);
                                    mSharedPrefsHelper.putBoolean("KEY_DEV_TESTING_MODE", value);
                                    ((ApplicationManager) getActivity().getApplicationContext()).getNetworkCallManager().initRetrofit();
                                    ApplicationManager.getInstance(getActivity()).getDatabaseManager().clearAllTables();
                                    Navigator.resetSessionToMain(getActivity(), ApplicationManager.getInstance(getActivity()));

                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The value read is the toggled one, so writing and checking
                                    // its inverse restores the state before the click. For
                                    // example, off becomes on with the click (value true), and
                                    // Cancel writes false and unchecks it.
                                    boolean value = preference.getSharedPreferences().getBoolean("KEY_DEV_TESTING_MODE", false);
                                    mSharedPrefsHelper.putBoolean("KEY_DEV_TESTING_MODE", !value);
                                    devTestPref.setChecked(!value);

                                }
                            })
                            .show();
                    // Returning false leaves the click to the preference's default handling after
                    // the dialog is shown.
                    return false;
                }
            });

        }
    }


}
