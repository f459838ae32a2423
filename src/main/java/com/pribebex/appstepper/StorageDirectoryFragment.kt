/*
 * Runs a stepper step that picks where downloads are stored and lets the user choose a download
 * directory. Each time the step is shown, refreshStorageStatus uses StorageUtils space checks to
 * choose a storage, records the choice in AppPreferences and shows the current video path in the
 * subtitle. Tapping the title opens a directory picker, and onActivityResult passes a writable
 * directory to SettingPresenter. selectDownloadLocation, from SettingView, stores a path in the
 * settings and shows it. onCreate must run before the step is selected or shown, since it sets up
 * the helpers, settings and presenter that the other methods read.
 */
package com.pribebex.appstepper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.nononsenseapps.filepicker.FilePickerActivity
import com.nononsenseapps.filepicker.Utils
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.VerificationError
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.activity.interfaceview.SettingView
import com.pribebex.activity.presenter.SettingPresenter
import com.pribebex.databinding.AbstractTextPairBinding
import com.pribebex.downloadexecution.StorageDialogFragment
import com.pribebex.util.AppUtils
import com.pribebex.util.DownloadSettings
import com.pribebex.util.StorageUtils
import com.pribebex.util.data.AppPreferences
import java.io.File

class StorageDirectoryFragment :
    Fragment(),
    BlockingStep,
    SettingView,
    View.OnClickListener {

    /**
     * Both lateinit fields are assigned in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memoryUtil: StorageUtils
    lateinit var sharedPrefsHelper: AppPreferences

    /**
     * Each of these is set in onCreate or onCreateView and read with !!, so they must not be used
     * before those callbacks run.
     */
    private var binding: AbstractTextPairBinding? = null
    private var presenter: SettingPresenter? = null
    private var settings: DownloadSettings? = null

    /**
     * Navigation is never blocked here, and a null callback throws a NullPointerException.
     */
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        callback!!.goToNextStep()
    }

    /**
     * The stepper calls this whenever the step becomes visible, so storage is checked again on
     * every visit.
     */
    override fun onSelected() {
        refreshStorageStatus()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        callback!!.complete()
    }

    fun refreshStorageStatus() {

        // With an SD card and enough SD space, a second external storage sets the flag to true;
        // otherwise the primary external storage is used if it has room, through
        // updateSdCardPreference. For example, an SD card without enough space and an external
        // storage with enough both lead to updateSdCardPreference.
        if (StorageUtils.isSdCardAvailable()) {

            if (memoryUtil.isEnoughSpace(658, memoryUtil.sdCardAvailableMb)) {
                when {
                    // This when has no else, so if neither check passes, no preference is written.
                    memoryUtil.isSecondExternalAvailable(activity)
                    -> {
                        sharedPrefsHelper.putBoolean("KEY_IS_USER_HAVE_SDCARD", true)
                        AppUtils.logMessage("DirectoryCreated")
                    }

                    memoryUtil.isEnoughSpace(
                        658,
                        memoryUtil.externalAvailableMb
                    )
                    -> {
                        updateSdCardPreference()
                    }
                }
            } else if (memoryUtil.isEnoughSpace(
                    658,
                    memoryUtil.externalAvailableMb
                )
            ) {
                updateSdCardPreference()
            }
            // Query for the available space on all memories.
        } else {

            if (memoryUtil.isEnoughSpace(658, memoryUtil.externalAvailableMb)
            ) {
                updateSdCardPreference()
            } else {
                // With no SD card and too little external space, the user gets a low-memory notice
                // and a StorageDialogFragment to pick another storage.
                memoryUtil.showLowMemoryNotification(activity)
                val picker = StorageDialogFragment()
                picker.show(
                    activity!!.supportFragmentManager,
                    StorageDialogFragment::class.java.simpleName
                ) // showing dialog
            }
        }

        // Runs on every branch, and it needs onCreateView to have set binding first.
        binding!!.subtitleView.text = settings!!.videoPath
    }


    /**
     * Set sdcard preference and create file path
     */
    fun updateSdCardPreference() {

        // Set preference to false
        if (memoryUtil.ensureExternalFilesDir(activity)) {
            // Both branches write false, so the two outcomes of ensureExternalFilesDir differ only
            // in the logged message.
            sharedPrefsHelper.putBoolean("KEY_IS_USER_HAVE_SDCARD", false)
            AppUtils.logMessage("DirectoryCreated")
        } else {
            sharedPrefsHelper.putBoolean("KEY_IS_USER_HAVE_SDCARD", false)
            AppUtils.logMessage("failed")
        }
    }

    override fun verifyStep(): VerificationError? {
        //return null if the user can go to the next step, create a new VerificationError instance otherwise
        return null
    }

    /**
     * Left empty because verifyStep never returns an error.
     */
    override fun onError(error: VerificationError) {
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback!!.goToPrevStep()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {


        // Handles only the picker started with request code 100 in onClick, and cancelled picks
        // are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            if (presenter != null) {
                val uris = Utils.getSelectedFilesFromResult(intent!!)
                var path: File
                val paths = StringBuilder()

                if (uris.isNotEmpty()) {

                    // With one URI the string is just that file's path; with more URIs, the paths
                    // are joined with newlines before becoming a File.
                    for (uri in uris) {

                        if (paths.isNotEmpty()) {
                            paths.append("\n")
                        }

                        path = Utils.getFileForUri(uri)
                        paths.append(path.toString())

                    }

                    val selectedDirPath = File(paths.toString())


                    // check it is folder or directory

                    if (selectedDirPath.isDirectory) {
                        // The path goes to the presenter only if it names an existing, writable
                        // directory; each other case shows the same toast.
                        if (selectedDirPath.canWrite()) {
                            presenter!!.sendSelectedDirectoryPath(selectedDirPath.getPath())
                        } else {
                            AppUtils.showToast(
                                activity,
                                "Please choose another directory."
                            )
                        }
                    } else {
                        AppUtils.showToast(
                            activity,
                            "Please choose another directory."
                        )
                    }
                } else {
                    AppUtils.showToast(
                        activity,
                        "Please choose another directory."
                    )
                }
            }
        }
    }

    /**
     * Stores the path in the shared settings and mirrors it in the subtitle, so
     * refreshStorageStatus shows the same value later.
     */
    override fun selectDownloadLocation(data: String?) {
        settings!!.videoPath = data
        binding!!.subtitleView.text = data
    }

    /**
     * This step handles only the download location, so these SettingView callbacks do nothing.
     */
    override fun selectAutomaticallyUpdateTime(data: String?) {}

    override fun downloadOverWifi(checked: Boolean) {}


    /**
     * Opens the picker for a single selection with folder creation allowed, starting at the
     * current video path.
     */
    override fun onClick(v: View?) {
        val i = Intent(context, FilePickerActivity::class.java)

        i.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true)
        i.putExtra("nononsense.intent.MODE", 1)
        i.putExtra("nononsense.intent.START_PATH", settings!!.videoPath)
        // The request code 100 must match the check in onActivityResult.
        startActivityForResult(i, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memoryUtil = StorageUtils()
        // The cast throws ClassCastException unless the application is an ApplicationManager, and
        // prefs!! throws if prefs is null.
        val appManager: ApplicationManager =
            activity!!.applicationContext as ApplicationManager
        sharedPrefsHelper = appManager.prefs!!
        settings = appManager.settingsManager
        presenter = SettingPresenter(
            this,
            activity
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_storage_directory,
                container,
                false
            )
        // Makes the title act as the button that opens the directory picker.
        binding!!.titleView.setOnClickListener(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
