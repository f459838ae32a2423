package com.pribebex.quiz

import android.app.Dialog
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pribebex.R
import com.pribebex.databinding.AnswerBaseBinding
import com.pribebex.model.OptionEmbededData
import com.pribebex.util.CustomDialogFragment

/**
 * Fills the answer dialog from one option. A null option is allowed.
 */
internal class AnswerDialogBinder(private val option: OptionEmbededData?) : CustomDialogFragment.ViewInitializer {

    override fun initView(dialog: Dialog, view: View) {
        val binding = DataBindingUtil.bind<AnswerBaseBinding>(view)
        // A null option or name gives an empty answer, and a missing explanation shows "N/A".
        binding!!.answerText.text = "Answer : " + (option?.optionName ?: "")
        binding.explanationText.text = "Explanation : " + (option?.explanation ?: "N/A")
        // The binding does not keep yesText (the OK button), so it is looked up to close the dialog.
        view.findViewById<View>(R.id.yesText)?.setOnClickListener { dialog.dismiss() }
    }
}
