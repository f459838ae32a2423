/*
 * Handles the settings screen's two pickers: one opens a file picker activity to choose the
 * download directory, the other a time picker for the daily automatic download. The chosen time is
 * stored in DownloadSettings as a 12-hour hour, a minute and an AM/PM value. The daily download is
 * then rescheduled through DownloadScheduler, and the formatted time is shown in SettingView.
 * Dependencies are read from the application object once, in the constructor.
 */
package com.pribebex.activity.presenter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.format.DateFormat;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.interfaceview.SettingView;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.util.DownloadSettings;

import java.util.Calendar;

public class SettingPresenter {

    /**
     * Request code for the directory picker; the result for this code comes back to the activity,
     * not to this class, and sendSelectedDirectoryPath then passes a chosen path to the view.
     */
    public static final int FILE_CODE = 100;
    SettingView mSettingView;
    DownloadScheduler mDownloadingManager;
    Activity mActivity;
    DownloadSettings mDownloadSettings;
    ApplicationManager applicationManager;

    public SettingPresenter(SettingView mSettingView, Activity mActivity) {
        this.mSettingView = mSettingView;
        this.mActivity = mActivity;
        // The application context must be an ApplicationManager, or this cast throws.
        applicationManager = (ApplicationManager) mActivity.getApplicationContext();
        mDownloadingManager = applicationManager.getDownloadExecutor();
        mDownloadSettings = applicationManager.getSettingsManager();
    }

    /**
     * Provide long millis from current milis
     *
     * @return the current time in milliseconds
     */
    public static long getCurrentMilis() {
        // Static and stateless: it returns wall-clock time, which can jump if the device clock is
        // changed.
        return System.currentTimeMillis();
    }


    /**
     * This method open directory selection using activity resource.
     */
    public void openDirectoryDialog() {
        // The extras limit the picker to one selection without creating folders and open it at the
        // configured video path; the choice returns under FILE_CODE.
        Intent i = new Intent(mActivity, FilePickerActivity.class);
        i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
        i.putExtra("nononsense.intent.MODE", 1);
        i.putExtra("nononsense.intent.START_PATH", applicationManager
                .getSettingsManager()
                .getVideoPath());
        mActivity.
                startActivityForResult(i, FILE_CODE);
    }


    /**
     * Time picker dialog for selecting automatically download time.
     */
    public void openTimePickerDialog() {
        Calendar mCalendar = Calendar.getInstance();
        // Setting HOUR and AM_PM last makes Calendar derive HOUR_OF_DAY from them, so stored
        // values 3, 5, PM open the picker at 15:05.
        mCalendar.set(Calendar.HOUR, mDownloadSettings.getAutoDownloadHour());
        mCalendar.set(Calendar.MINUTE, mDownloadSettings.getAutoDownloadMin());
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.AM_PM, mDownloadSettings.getAutoDownloadAmPm());
        // The dialog follows the device's 24-hour setting for display, but its listener always
        // receives a 0–23 hour.
        TimePickerDialog mTimePicker = new TimePickerDialog(mActivity,
                R.style.DialogTheme, (view, selectedHour, selectedMinute) -> {
            String amOrPM = "AM";
            int mAMPMVal = Calendar.AM;
            // The picker returns a 0–23 hour, which is split into a 0–11 hour plus AM/PM. For
            // example, 15:05 is stored as 3, 5, PM, and 12:30 as 0, 30, PM (shown as 12:30PM).
            if (selectedHour > 11) {
                mAMPMVal = Calendar.PM;
                amOrPM = "PM";
            }
            if (selectedHour > 11) {
                selectedHour = (selectedHour - 12);
            }
            mDownloadSettings.setAutoDownloadHour(selectedHour);
            mDownloadSettings.setAutoDownloadMin(selectedMinute);
            mDownloadSettings.setAutoDownloadAmPm(mAMPMVal);
            // Rescheduling runs only after all three values are saved.
            mDownloadingManager.scheduleDailyDownload();
            // The label turns hour 0 back into 12 and pads minutes under 10: 9, 5, AM shows 9:05AM
            // and 0, 0, AM shows 12:00AM.
            mSettingView.
                    selectAutomaticallyUpdateTime((selectedHour == 0 ? 12 : selectedHour) + ":" + (selectedMinute > 9 ?
                            selectedMinute : "0" + selectedMinute) + (amOrPM));
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(mActivity));
        mTimePicker.show();
    }

    /**
     * It will send download selected path to the setting view.
     *
     * @param selectedPath selected download directory.
     */
    public void sendSelectedDirectoryPath(String selectedPath) {
        mSettingView.selectDownloadLocation(selectedPath);
    }
}
