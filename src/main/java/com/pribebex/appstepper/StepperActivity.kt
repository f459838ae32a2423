/*
 * Hosts the setup stepper, whose steps come from StepsAdapter, and listens for its events.
 * Finishing the last step records a completion flag in preferences and opens CourseActivity.
 * Pressing back from the first step simply closes this screen.
 */
package com.pribebex.appstepper

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.activity.CourseActivity
import com.pribebex.databinding.StepperBaseBinding
import com.pribebex.util.AppUtils

class StepperActivity : AppCompatActivity(), StepperLayout.StepperListener {

    lateinit
    var binding: StepperBaseBinding

    lateinit
    var stepperAdapter: StepsAdapter

    lateinit
    var applicationManager : ApplicationManager

    /**
     * Reached when the user goes back past the first step, so the activity simply closes.
     */
    override fun onReturn() {
        finish()
    }

    override fun onStepSelected(position: Int) {}

    override fun onCompleted(completeButton: View) {
        // Storing this flag as true records that the stepper has been finished.
        applicationManager.prefs!!.putBoolean("PREF_KEY_STEPPER_COMPLETED", true)
        startActivity(Intent(this@StepperActivity, CourseActivity::class.java))
        // Finishing this activity removes it from the back stack, so back from CourseActivity does
        // not return to the stepper.
        finish()
    }

    override fun onError(verificationError: VerificationError) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationManager = applicationContext as ApplicationManager
        binding = DataBindingUtil.setContentView(this, R.layout.activity_stepper)
        // The adapter gets the support fragment manager so the stepper can create and hold the
        // step fragments.
        stepperAdapter = StepsAdapter(supportFragmentManager, this)
        binding.stepperLayout.adapter = stepperAdapter
        binding.stepperLayout.setListener(this)
        AppUtils.setOrientationLock(false, this)
    }

}
