/*
 * Resets the stages of lessons whose test was failed, one CourseFailData at a time, and then sends
 * a local broadcast when the stream ends. clearFailedCourses in StatusSyncManager feeds it the
 * failed lessons on an io thread. For each lesson, onNext loads its stages by course and lesson
 * keys. It then rewrites every stage with status "new" and an integer of 1 or 0, chosen by the
 * lesson's sequence rule. onComplete sends DownloadJobForegroundService.ACTION_STOP_SERVICE
 * through LocalBroadcastManager. The reset rules match clearLessonProgress in StatusSyncManager,
 * so a change to one needs the same change in the other.
 */
package com.pribebex.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pribebex.downloadexecution.DownloadJobForegroundService
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.exceptionlogger.AppBasedException
import com.pribebex.model.CourseFailData
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Locale

class ClearLessonObserver(
    private val context: Context,
    private val downloadingManager: DownloadScheduler
) : Observer<CourseFailData> {

    /**
     * The disposable is not kept, so this observer cannot cancel the stream. It runs until every
     * item is emitted or an error ends it.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(courseFailData: CourseFailData) {
        // A null or empty result leaves the lesson untouched and makes no writes.
        val dbStagesNew = downloadingManager.stagesAccess.getStagesByKeys(
            courseFailData.mCourseId,
            courseFailData.mCourseVersion,
            courseFailData.mLessonId,
            courseFailData.mLessonVersion
        )

        if (dbStagesNew != null) {
            if (dbStagesNew.isNotEmpty()) {
                // The sequence rule is read from the first stage only and applied to every stage
                // of the lesson, in the order the query returns them.
                val lessonSequence = dbStagesNew[0].lessonSequence

                for (i in dbStagesNew.indices) {
                    val stage = dbStagesNew[i]

                    // Example with stages [video, quiz]: under "order" the video gets 1 and the
                    // quiz 0. Under "test_restricted" the video also gets 1 and the quiz 0, but a
                    // lesson holding only the quiz gets 1. Any other rule gives both stages 1.
                    when (lessonSequence) {
                        "order" -> {
                            if (i == 0) {
                                downloadingManager.stagesAccess.saveStageWithStatus(
                                    1, "new",
                                    stage.libraryID, stage.libraryVersion,
                                    stage.courseID, stage.courseVersion,
                                    stage.lessonID, stage.lessonVersion
                                )
                            } else {
                                downloadingManager.stagesAccess.saveStageWithStatus(
                                    0, "new",
                                    stage.libraryID, stage.libraryVersion,
                                    stage.courseID, stage.courseVersion,
                                    stage.lessonID, stage.lessonVersion
                                )
                            }
                        }
                        "test_restricted" -> {
                            if (dbStagesNew.size == 1) {
                                downloadingManager.stagesAccess.saveStageWithStatus(
                                    1, "new",
                                    stage.libraryID, stage.libraryVersion,
                                    stage.courseID, stage.courseVersion,
                                    stage.lessonID, stage.lessonVersion
                                )
                            } else {
                                // The type match ignores case under the default locale, and both
                                // "quiz" and "test" count; every other type gets 1.
                                if (stage.type.lowercase(Locale.getDefault()) == "quiz" || stage.type.lowercase(Locale.getDefault()) == "test") {
                                    downloadingManager.stagesAccess.saveStageWithStatus(
                                        0, "new",
                                        stage.libraryID, stage.libraryVersion,
                                        stage.courseID, stage.courseVersion,
                                        stage.lessonID, stage.lessonVersion
                                    )
                                } else {
                                    downloadingManager.stagesAccess.saveStageWithStatus(
                                        1, "new",
                                        stage.libraryID, stage.libraryVersion,
                                        stage.courseID, stage.courseVersion,
                                        stage.lessonID, stage.lessonVersion
                                    )
                                }
                            }
                        }
                        else -> {
                            downloadingManager.stagesAccess.saveStageWithStatus(
                                1, "new",
                                stage.libraryID, stage.libraryVersion,
                                stage.courseID, stage.courseVersion,
                                stage.lessonID, stage.lessonVersion
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * An error ends the stream, so onComplete and its broadcast do not run after one.
     */
    override fun onError(e: Throwable) {
        AppBasedException(e).printStackTrace()
    }

    override fun onComplete() {
        val intent = Intent(DownloadJobForegroundService.ACTION_STOP_SERVICE)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
