/*
 * Handles the server's reply to the single upload from syncPendingStatuses. On success it calls
 * toggleStage(true) on the stage store. Then, if any tests had failed, it drops repeated entries
 * and resets those lessons through clearFailedCourses. A non-success reply is toasted twice, short
 * by checkSyncResponse and long here. An error shows a re-login message for HTTP 401, or the
 * error's own message otherwise.
 */
package com.pribebex.util

import android.content.Context
import android.widget.Toast
import com.pribebex.ApplicationManager
import com.pribebex.model.CourseFailData
import com.pribebex.model.StatusResultResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

class SyncResultObserver(
    private val context: Context,
    private val failedCourseList: List<CourseFailData>
) : SingleObserver<StatusResultResponse> {

    override fun onSuccess(statusResultResponse: StatusResultResponse) {
        if (StatusSyncManager.checkSyncResponse(context, statusResultResponse.responseType, statusResultResponse.message)) {
            val applicationManager = ApplicationManager.getInstance(context)
            // Not reached on a non-success reply or an error, so in those cases no stage is
            // changed here.
            applicationManager.downloadExecutor.stagesAccess.toggleStage(true)

            if (failedCourseList.isNotEmpty()) {
                val mDownloadingManager = applicationManager.downloadExecutor
                // Keep the first occurrence of each failed course
                val uniqueCourseList = mutableListOf<CourseFailData>()
                // Repeats are found through CourseFailData's equals and hashCode. First
                // appearances keep their order, so lessons are reset in the order their failures
                // were collected.
                val seen = mutableSetOf<CourseFailData>()
                for (course in failedCourseList) {
                    if (!seen.contains(course)) {
                        uniqueCourseList.add(course)
                        seen.add(course)
                    }
                }
                StatusSyncManager.clearFailedCourses(context, mDownloadingManager, uniqueCourseList)
            }
        } else {
            Toast.makeText(context, statusResultResponse.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onError(e: Throwable) {
        Toast.makeText(
            context,
            if (e is HttpException && e.code() == 401) {
                "Please login again.Token has expired."
            } else {
                e.message
            },
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onSubscribe(d: Disposable) {
        StatusSyncManager.ignoreDisposable(d)
    }
}
