/*
 * Handles the server's reply to a status upload from reportContentStatusSimple. The progress
 * dialog is dismissed first, on both success and error. When checkResponse reports success, the
 * stage is marked with saveStageFlagged(true) for its content, user, course and lesson keys. The
 * completion listener and the callback then each receive completed, with null read as false. A
 * non-success reply gets two toasts of its message, a short one posted by checkResponse and a long
 * one here, and neither the listener nor the callback is called.
 */
package com.pribebex.util

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.model.StatusResultResponse
import com.pribebex.util.listener.CompletionListener
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

class StatusResultNoQuizObserver(
    private val dialog: ProgressDialog,
    private val activity: AppCompatActivity,
    private val downloadScheduler: DownloadScheduler,
    private val contentId: String,
    private val contentVersion: String,
    private val userId: String,
    private val courseId: String,
    private val courseVersion: String,
    private val lessonId: String,
    private val lessonVersion: String,
    private val completionListener: CompletionListener?,
    private val completed: Boolean?,
    private val callback: ((Boolean) -> Unit)?
) : SingleObserver<StatusResultResponse> {

    override fun onSuccess(statusResultResponse: StatusResultResponse) {
        dialog.dismiss()

        if (StatusSyncManager.checkResponse(activity, statusResultResponse.responseType, statusResultResponse.message)) {
            // Update success flag in local database for Course new
            downloadScheduler.stagesAccess.saveStageFlagged(
                true,
                contentId,
                contentVersion,
                userId,
                courseId,
                courseVersion,
                lessonId,
                lessonVersion
            )

            completionListener?.completed(completed ?: false)
            callback?.invoke(completed ?: false)
        } else {
            MsgUtils.showToast(
                activity,
                1,
                statusResultResponse.message,
                MsgUtils.ToastLength.LONG
            )
        }
    }

    override fun onError(e: Throwable) {
        dialog.dismiss()

        // A 401 HttpException shows a re-login message; any other error shows its own message,
        // which may be null. Errors call neither the listener nor the callback.
        MsgUtils.showToast(
            activity,
            1,
            if (e is HttpException && e.code() == 401) {
                "Please login again.Token has expired."
            } else {
                e.message
            },
            MsgUtils.ToastLength.LONG
        )
    }

    override fun onSubscribe(d: Disposable) {
        StatusSyncManager.ignoreDisposable(d)
    }
}
