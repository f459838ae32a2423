/*
 * Handles the server's reply to a status upload from reportContentStatus. Like
 * StatusResultNoQuizObserver, it dismisses the progress dialog and, on success, marks the stage
 * with saveStageFlagged(true). It then notifies the completion listener and callback with
 * completed, null read as false. On a non-success reply it toasts the message and notifies
 * neither. The difference is quizResult: a "fail" result resets the lesson's stages through
 * clearLessonProgress, between the flag write and the notifications.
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

class StatusResultObserver(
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
    private val quizResult: String?,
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

            // The match is exact and case-sensitive, so "Fail" does not reset. clearLessonProgress
            // also shows its own alert dialog and does nothing when offline.
            if (quizResult == "fail") {
                StatusSyncManager.clearLessonProgress(
                    activity,
                    downloadScheduler,
                    courseId,
                    courseVersion,
                    lessonId,
                    lessonVersion
                )
            }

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

    /**
     * A 401 HttpException gets a re-login message. Errors skip the flag write and call no
     * listener.
     */
    override fun onError(e: Throwable) {
        dialog.dismiss()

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
