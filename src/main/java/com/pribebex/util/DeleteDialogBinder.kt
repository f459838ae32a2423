/*
 * Fills the confirm dialog layout with a fixed alert saying lesson progress was cleared. It hides
 * the cancel and yes buttons so only OK remains, and OK dismisses the dialog. showAlertDialog in
 * StatusSyncManager hands this binder to CustomDialogFragment.
 */
package com.pribebex.util

import android.app.Dialog
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pribebex.databinding.ConfirmDialogBaseBinding

object DeleteDialogBinder : CustomDialogFragment.ViewInitializer {
    override fun initView(dialog: Dialog, view: View?) {
        // Both assertions throw if the view is null or the bind returns null.
        val binding: ConfirmDialogBaseBinding = DataBindingUtil.bind(view!!)!!

        binding.firstText.text = "Alert"
        binding.secondText.text = "Lesson Progress is cleared for re-attempt the test."
        binding.cancelButton.visibility = View.GONE
        binding.yesButton.visibility = View.GONE
        binding.okButton.visibility = View.VISIBLE

        binding.okButton.setOnClickListener(DismissClickListener(dialog))
    }
    class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            try {
                // Exceptions thrown by dismiss are printed and swallowed, so they do not escape
                // the click.
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
