/*
 * On click, dismisses its held dialog; an exception from dismiss is printed and swallowed, so it
 * does not leave the handler.
 */
package com.pribebex.quiz

import android.app.Dialog
import android.view.View

internal class SubmitErrorDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {

        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
