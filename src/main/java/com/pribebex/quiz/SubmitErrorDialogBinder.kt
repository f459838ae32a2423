/*
 * Fills a confirm-style dialog layout with an error title and an instruction to select one option.
 * It shows only the OK button and binds it to a listener that holds this same dialog.
 */
package com.pribebex.quiz

import android.app.Dialog
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pribebex.databinding.ConfirmDialogBaseBinding
import com.pribebex.util.CustomDialogFragment

internal object SubmitErrorDialogBinder : CustomDialogFragment.ViewInitializer {

    override fun initView(dialog: Dialog, view: View) {
        val binding = DataBindingUtil.bind<ConfirmDialogBaseBinding>(view)
        binding!!.firstText.text = "Error"
        binding.secondText.text = "You have to select one of the option."
        binding.cancelButton.visibility = View.GONE
        binding.yesButton.visibility = View.GONE
        binding.okButton.visibility = View.VISIBLE
        // The listener keeps this dialog, so the click closes the same dialog whose view was bound
        // here.
        binding.okButton.setOnClickListener(SubmitErrorDismissListener(dialog))
    }
}
