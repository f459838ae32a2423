/*
 * Runs the stepper step where the user sets the daily auto-download time and is asked to exempt
 * the app from battery optimization. onCreateView loads the saved hour, minute and AM/PM from
 * DownloadSettings into the TimePicker, and onTimeChanged writes each change back. On API 23 and
 * above, Next schedules the daily download and advances only once the app ignores battery
 * optimizations; otherwise it shows a dialog that opens the system battery settings.
 * onActivityResult shows that dialog again while the exemption is still missing. onCreate must run
 * first, since it sets the settings, the scheduler and the PowerManager.
 */
package com.pribebex.appstepper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.VerificationError
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.databinding.TimePickerBindingBase
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.util.AppUtils
import com.pribebex.util.DownloadSettings
import java.util.Calendar

class TimePickerFragment :
    Fragment(),
    BlockingStep,
    TimePicker.OnTimeChangedListener {

    private var binding: TimePickerBindingBase? = null
    private var executor: DownloadScheduler? = null
    private var settings: DownloadSettings? = null
    var powerManager: PowerManager? = null
        private set
    /**
     * Links the settings screen started from the dialog to onActivityResult.
     */
    val requestCode = 102

    /**
     * Below API 23 there is no battery check, and the download is scheduled at once.
     */
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isIgnoreBatteryOptimization =
                powerManager!!.isIgnoringBatteryOptimizations(activity!!.packageName)
            AppUtils.logMessage(isIgnoreBatteryOptimization.toString())
            // The callback is not called here, so the stepper stays on this step until Next is
            // pressed again with the exemption granted.
            if (!isIgnoreBatteryOptimization) {
                showBatteryOptimizationDialog()
            } else {
                executor!!.scheduleDailyDownload()
                callback!!.goToNextStep()
            }
        } else {
            executor!!.scheduleDailyDownload()
            callback!!.goToNextStep()
        }

    }

    fun showBatteryOptimizationDialog() {
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(activity!!, R.style.Theme_AppCompat_Light_Dialog)
        alertDialogBuilder.setTitle("Confirm")
        // set dialog message
        alertDialogBuilder
            .setMessage(getString(R.string.batteryOptimizedApp))

        // The dialog has only this button, so closing it any other way leaves the exemption
        // unrequested.
        alertDialogBuilder.setNeutralButton("Ok", object : android.content.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, id: Int) {
                val intent = Intent()
                val packageName: String = activity!!.getPackageName()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If the app is already exempt, the general settings list opens; otherwise the
                    // request targets this app through a package: URI.
                    if (powerManager!!.isIgnoringBatteryOptimizations(packageName)) intent.setAction(
                        Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                    ) else {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.setData(Uri.parse("package:" + packageName))
                    }
                    dialog!!.dismiss()
                    startActivityForResult(intent, requestCode)
                }
            }

        })

        val alertDialog: AlertDialog = alertDialogBuilder.create()
        // show it
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field, so this.requestCode is needed to compare against 102.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isIgnoringBatteryOptimizations =
                    powerManager!!.isIgnoringBatteryOptimizations(
                        activity!!.packageName
                    )
                AppUtils.logMessage(isIgnoringBatteryOptimizations.toString())

                // Re-shows the dialog only; it neither schedules nor advances, so the user still
                // has to press Next.
                if (!isIgnoringBatteryOptimizations) {
                    showBatteryOptimizationDialog()
                }
            }
        }
    }


    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        callback!!.complete()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appManager: ApplicationManager =
            activity!!.applicationContext as ApplicationManager
        settings = appManager.settingsManager
        executor = appManager.downloadExecutor
        // powerManager is set here and must exist before onNextClicked or the dialog reads it.
        powerManager = activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_time_picker_view,
            container,
            false
        )

        // Calendar.HOUR takes 0–11 and AM_PM picks the half, so reading HOUR_OF_DAY gives the
        // 24-hour value; for example, stored hour 1 with PM reads back as 13, and hour 0 with AM
        // reads back as 0.
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR, settings!!.autoDownloadHour)
        calendar.set(Calendar.MINUTE, settings!!.autoDownloadMin)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.AM_PM, settings!!.autoDownloadAmPm)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 added the hour and minute properties; older versions use the deprecated
            // currentHour and currentMinute.
            binding!!.timePicker!!.hour = calendar.get(Calendar.HOUR_OF_DAY)
            binding!!.timePicker!!.minute = calendar.get(Calendar.MINUTE)
        } else {
            binding!!.timePicker.currentHour = calendar.get(Calendar.HOUR_OF_DAY)
            binding!!.timePicker.currentMinute = calendar.get(Calendar.MINUTE)
        }

        // The listener is registered after the initial values are set, so loading them does not
        // write the settings again.
        binding!!.timePicker.setOnTimeChangedListener(this)

        return binding!!.root
    }


    /**
     * hourOfDay arrives in 24-hour form, 0–23, and is split into a 0–11 hour plus Calendar.AM or
     * Calendar.PM.
     */
    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val amPmText: String
        val ampm: Int
        if (hourOfDay > 11) {
            amPmText = "PM"
            ampm = Calendar.PM
        } else {
            amPmText = "AM"
            ampm = Calendar.AM
        }
        // The hour is stored in 0–11 form, so noon and midnight both become 0. For example, 13:05
        // is stored as hour 1, PM, with text "1:05PM", and 12:00 as hour 0, PM, with text "12:00PM".
        var hour: Int = hourOfDay
        if (hourOfDay > 11) {
            hour = hourOfDay - 12
        }

        settings!!.autoDownloadHour = hour
        settings!!.autoDownloadMin = minute
        settings!!.autoDownloadAmPm = ampm // for confirming for Am or PM
        // Builds the display text, showing hour 0 as 12 and padding minutes below 10; for example,
        // 0:07 becomes "12:07AM".
        settings!!.autoDownloadTime = (if (hour == 0) 12 else hour).toString() + ":" + (if (minute > 9) minute else "0" + minute) + amPmText
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback!!.goToPrevStep()
    }

    /**
     * Always null, so the stepper never blocks on verification here and onError is never needed.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onError(error: VerificationError) {
    }

    override fun onSelected() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
