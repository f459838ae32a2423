/*
 * Shows a short toast of the message with the activity when run, for posting to its UI thread.
 */
package com.pribebex.util

import androidx.appcompat.app.AppCompatActivity

class ResponseToastRunnable  (private val activity: AppCompatActivity, private val message: String?) : Runnable {
    override fun run() {
        MsgUtils.showToast(activity, 1, message, MsgUtils.ToastLength.SHORT)
    }
}
