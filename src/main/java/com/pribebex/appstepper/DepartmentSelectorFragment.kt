/*
 * Shows the available course groups as checkable chips in a stepper step and stores the user's
 * picks before moving on. When the view is created it subscribes to the stored course-group
 * stream, which rebuilds the chips on each emission. It also starts a network fetch whose
 * successful result is saved into that store, so downloaded data reaches the screen only through
 * the stream. Each chip's check listener writes isSelected back onto its group and keeps
 * selectedCourseGroups in step. On Next at least one pick is required; the chip stream is then
 * stopped and every group, carrying its flag, is written back.
 */
package com.pribebex.appstepper

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.databinding.ChipGroupBindingBase
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.model.BaseResponse
import com.pribebex.model.CourseGroup
import com.pribebex.network.NetworkCallManager
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DepartmentSelectorFragment constructor() : Fragment(), BlockingStep {

    lateinit
    var allCourseGroups: ArrayList<CourseGroup>

    lateinit
    var selectedCourseGroups: ArrayList<CourseGroup>

    lateinit
    var subscription: Disposable

    lateinit
    var selectionSubscription: Disposable

    lateinit
    var binding: ChipGroupBindingBase

    lateinit
    var downloadingManager: DownloadScheduler

    lateinit
    var courseGroupsFlowable: Flowable<List<CourseGroup>>

    lateinit
    var networkCallManager: NetworkCallManager

    /**
     * Returning null means the stepper itself never blocks; the real gate is the empty-selection
     * check in onNextClicked.
     */
    override fun verifyStep() : VerificationError? {
        return null
    }

    @UiThread
    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        callback!!.complete()
    }

    @UiThread
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        callback!!.goToPrevStep()
    }

    @SuppressLint("CheckResult")
    @UiThread
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        if (callback == null) return
        // With nothing checked the step stays put and only a message is shown, so the stored
        // groups are not rewritten.
        if (selectedCourseGroups.size == 0) {
            networkCallManager.showMessage(
                activity as AppCompatActivity,
                "Please select atleast one Course Group."
            )
            return
        }

        // Stopping the chip consumer first means no later emission can clear the chips or the
        // selection lists while the update is running.
        if (::selectionSubscription.isInitialized) selectionSubscription.dispose()
        binding.progressBar.visibility = View.VISIBLE

        // Store the chosen course groups, then move on once the work has finished
        downloadingManager.courseGroupAccess.updateCourseGroups(allCourseGroups)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Int> { _ ->
                binding.progressBar.visibility = View.GONE
                callback.goToNextStep()
            })
    }

    override fun onError(error: VerificationError) {}

    override fun onSelected() {}

    /**
     * The lists are created once per fragment instance, so they exist before any view or chip is
     * built and outlive view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedCourseGroups = ArrayList()
        allCourseGroups = ArrayList()
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_department_selector,
            container,
            false
        )
        // Both managers come from the application object, so this step shares them with the rest
        // of the app.
        downloadingManager =
            (activity!!.applicationContext as ApplicationManager).downloadExecutor
        networkCallManager =
            (activity!!.applicationContext as ApplicationManager).networkCallManager

        binding.progressBar.visibility = View.VISIBLE
        courseGroupsFlowable = downloadingManager.courseGroupAccess.courseGroups
        // Rebuild the chips whenever the stored course groups are emitted
        selectionSubscription = courseGroupsFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Consumer<List<CourseGroup>> {

                    // Both lists are cleared because createCourseGroupChip adds each group again;
                    // otherwise three groups emitted twice would leave six entries in
                    // allCourseGroups.
                    override fun accept(courseGroups: List<CourseGroup>?) {
                        binding.chipGroup.removeAllViews()
                        selectedCourseGroups.clear()
                        allCourseGroups.clear()
                        for (courseGroup in courseGroups!!) {
                            binding.chipGroup.addView(createCourseGroupChip(courseGroup))
                        }
                        binding.progressBar.visibility = View.GONE
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        networkCallManager.showMessage(
                            activity as AppCompatActivity,
                            throwable.message
                        )
                        binding.progressBar.visibility = View.GONE
                    }
                })

        //Download CourseGroups
        downloadingManager.courseGroupAccess.fetchCourseGroups(
            activity as AppCompatActivity,
            courseGroupObserver
        )

        return binding.root
    }

    /**
     * Handles the one-shot network fetch; its disposable is kept in subscription and released only
     * in onDestroy, not with the view.
     */
    private val courseGroupObserver = object :
        SingleObserver<BaseResponse<CourseGroup>> {
        override fun onError(e: Throwable) {
            e.printStackTrace()
            binding.progressBar.visibility = View.GONE
            networkCallManager.showMessage(activity as AppCompatActivity, e.message)
        }

        override fun onSuccess(t: BaseResponse<CourseGroup>) {
            // Only a response whose type equals the SUCCESS code is saved; any other type shows
            // the server's message and changes nothing.
            if (t.responseType == NetworkCallManager.ResponseType.SUCCESS.code) {
                // Chips are not built here; they come only from the courseGroupsFlowable consumer.
                downloadingManager.courseGroupAccess.saveCourseGroups(t.data)
            } else {
                networkCallManager.showMessage(activity as AppCompatActivity, t.message)
            }
            binding.progressBar.visibility = View.GONE
        }

        override fun onSubscribe(d: Disposable) {
            binding.progressBar.visibility = View.VISIBLE
            subscription = d
        }
    }


    // The chips' subscription belongs to the view; onCreateView subscribes again for a new one.
    override fun onDestroyView() {
        if (::selectionSubscription.isInitialized) selectionSubscription.dispose()
        super.onDestroyView()
    }

    /**
     * The fetch subscription belongs to the fragment rather than the view, so it is disposed only
     * when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        if (::subscription.isInitialized) subscription.dispose()
        super.onDestroy()
    }

    /**
     * Builds one chip and also registers its group in allCourseGroups, and in selectedCourseGroups
     * when the group is already marked selected. The stored selection therefore shows up both
     * checked and counted.
     */
    fun createCourseGroupChip(courseGroup: CourseGroup): Chip {
        val chip = Chip(context)
        chip.text = courseGroup.courseGroupName
        chip.textSize = 18f
        chip.isClickable = true
        chip.isCheckable = true
        chip.isChecked = courseGroup.isSelected
        chip.chipIcon =
            ContextCompat.getDrawable(activity!!.applicationContext, R.drawable.ic_circle_shape)
        // The listener reads the group back from the tag instead of capturing courseGroup.
        chip.tag = courseGroup
        allCourseGroups.add(courseGroup)
        if (courseGroup.isSelected) selectedCourseGroups.add(courseGroup)
        chip.setOnCheckedChangeListener { buttonView, isChecked ->
            val department = buttonView.tag as CourseGroup
            department.isSelected = isChecked
            // Unchecking removes the group by equality, so the list holds exactly the groups whose
            // chips are currently checked.
            if (isChecked) selectedCourseGroups.add(department) else selectedCourseGroups.remove(
                department
            )
        }

        return chip
    }
}
