/*
 * Sends lesson content status to the server and keeps the local stage table in step with it.
 * reportContentStatus and reportContentStatusSimple each wrap one content item in nested course,
 * lesson and chapter models. They show a progress dialog and pass the model to
 * chapterAccess.fetchChapterStatus with an observer that dismisses the dialog and flags the stage
 * on success. syncPendingStatuses uploads, in one request, the stages returned by
 * getStagesByFlag(false) that are not "new". It passes failed tests to SyncResultObserver, which
 * calls clearFailedCourses to reset those lessons through ClearLessonObserver. clearLessonProgress
 * applies the same reset rules directly on the calling thread, and the save helpers write single
 * stage fields through stagesAccess.
 */
package com.pribebex.util

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.model.ChapterData
import com.pribebex.model.CourseData
import com.pribebex.model.CourseFailData
import com.pribebex.model.LessonData
import com.pribebex.model.QuizDataModel
import com.pribebex.model.StatusResultModel
import com.pribebex.network.NetworkCallManager
import com.pribebex.util.listener.CompletionListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

object StatusSyncManager {

    /**
     * The local save runs before the network check, so the status is kept on the device either
     * way. It passes false beside the resume position; the observer later calls
     * saveStageFlagged(true), and syncPendingStatuses picks up stages by getStagesByFlag(false). A
     * null quizResult or quizScore becomes "" both in that save and in the upload.
     */
    fun reportContentStatus(
        mContext: AppCompatActivity,
        mDownloadingManager: DownloadScheduler,
        mSubscriptions: Disposable?,
        mStartedDate: String,
        mModifiedDate: String,
        status: String,
        mLastResume: Int,
        mCourseId: String,
        mCourseVersion: String,
        mLessonID: String,
        mLessonVersion: String,
        mContentID: String,
        mContentVersion: String,
        mContentType: String,
        mUserId: String,
        completionListener: CompletionListener?,
        callback: ((Boolean) -> Unit)?,
        completed: Boolean?,
        quizResult: String?,
        quizScore: String?,
        quiz: List<QuizDataModel>?
    ) {

        //////Save status in local data base////
        mDownloadingManager.stagesAccess.saveStageDetails(
            mContentType,
            status,
            mStartedDate,
            mModifiedDate,
            mContentID,
            mContentVersion,
            mUserId,
            mCourseId,
            mCourseVersion,
            mLessonID,
            mLessonVersion,
            mLastResume,
            false,
            quizResult ?: "",
            quizScore ?: ""
        )

        if (AppUtils.isNetworkAvailable(mContext)) {
            // Only the observer dismisses this dialog, on success or error, so every path that
            // shows it must reach fetchChapterStatus.
            val progressDialog = AppUtils.createProgressDialog(mContext)
            progressDialog.setMessage("Sending status")
            progressDialog.show()

            // The payload is four nested single-item lists. One StatusResultModel holds one
            // CourseData (mCourseId, mCourseVersion), which holds one LessonData (mLessonID,
            // mLessonVersion), which holds one ChapterData for this content.
            val statusResultModelNew = ArrayList<StatusResultModel>()
            val courseDataNew = ArrayList<CourseData>()
            val lessonDataNew = ArrayList<LessonData>()
            val contentNew = ArrayList<ChapterData>()

            val chapterData = ChapterData().apply {
                contentId = mContentID
                version = mContentVersion
                type = mContentType
                this.status = status
                // The upload carries null dates, although mStartedDate and mModifiedDate were
                // written locally above.
                modifiedOn = null
                createdOn = null
                if (quizResult != null) this.quizResult = quizResult else this.quizResult = ""
                if (quizScore != null) this.quizScore = quizScore else this.quizScore = ""
                // With a null quiz list, quiz is not set and ChapterData keeps its default.
                if (quiz != null) this.quiz = quiz
            }
            contentNew.add(chapterData)
            val lessonData = LessonData().apply {
                lessonId = mLessonID
                version = mLessonVersion
                contents = contentNew
            }
            lessonDataNew.add(lessonData)
            val courseData = CourseData().apply {
                courseId = mCourseId
                version = mCourseVersion
                lessons = lessonDataNew
            }
            courseDataNew.add(courseData)
            val statusResultModel = StatusResultModel().apply { courses = courseDataNew }
            statusResultModelNew.add(statusResultModel)

            // StatusResultObserver receives quizResult so that, after a successful reply, a "fail"
            // resets the lesson. On this path the completion listener and callback run from the
            // observer, not from here.
            mDownloadingManager.chapterAccess.fetchChapterStatus(
                mContext,
                statusResultModelNew,
                StatusResultObserver(
                    progressDialog,
                    mContext,
                    mDownloadingManager,
                    mContentID,
                    mContentVersion,
                    mUserId,
                    mCourseId,
                    mCourseVersion,
                    mLessonID,
                    mLessonVersion,
                    quizResult,
                    completionListener,
                    completed,
                    callback
                )
            )
        } else {
            // If no network is available, proceed with local completion
            completionListener?.completed(completed ?: false)
            callback?.invoke(completed ?: false)
        }
    }


    /**
     * Unlike reportContentStatus, nothing is saved locally here except the flag the observer sets
     * on success, and the payload carries no quiz result or score. When offline, only the
     * completion listener and callback run, so this method records the status nowhere.
     */
    fun reportContentStatusSimple(
        mContext: AppCompatActivity,
        mDownloadingManager: DownloadScheduler,
        mSubscriptions: Disposable?,
        mStartedDate: String,
        mModifiedDate: String,
        status: String,
        mLastResume: Int,
        mCourseId: String,
        mCourseVersion: String,
        mLessonID: String,
        mLessonVersion: String,
        mContentID: String,
        mContentVersion: String,
        mContentType: String,
        mUserId: String,
        mQuiz: Boolean,
        completionListener: CompletionListener?,
        callback: ((Boolean) -> Unit)?,
        completed: Boolean?,
        quiz: List<QuizDataModel>?
    ) {
        if (AppUtils.isNetworkAvailable(mContext)) {
            val progressDialog = AppUtils.createProgressDialog(mContext)
            progressDialog.setMessage("Sending status")
            progressDialog.show()

            val statusResultModelNew = ArrayList<StatusResultModel>()
            val courseDataNew = ArrayList<CourseData>()
            val lessonDataNew = ArrayList<LessonData>()
            val contentNew = ArrayList<ChapterData>()

            val chapterData = ChapterData().apply {
                contentId = mContentID
                version = mContentVersion
                type = mContentType
                this.status = status
                modifiedOn = null
                createdOn = null

                if (quiz != null) this.quiz = quiz
            }
            contentNew.add(chapterData)

            val lessonData = LessonData().apply {
                lessonId = mLessonID
                version = mLessonVersion
                contents = contentNew
            }
            lessonDataNew.add(lessonData)

            val courseData = CourseData().apply {
                courseId = mCourseId
                version = mCourseVersion
                lessons = lessonDataNew
            }
            courseDataNew.add(courseData)

            val statusResultModel = StatusResultModel().apply { courses = courseDataNew }
            statusResultModelNew.add(statusResultModel)

            // StatusResultNoQuizObserver has no quiz result, so this path never resets the lesson.
            mDownloadingManager.chapterAccess.fetchChapterStatus(
                mContext,
                statusResultModelNew,
                StatusResultNoQuizObserver(
                    progressDialog,
                    mContext,
                    mDownloadingManager,
                    mContentID,
                    mContentVersion,
                    mUserId,
                    mCourseId,
                    mCourseVersion,
                    mLessonID,
                    mLessonVersion,
                    completionListener,
                    completed,
                    callback
                )
            )
        } else {
            // If no network is available, proceed with local completion
            completionListener?.completed(completed ?: false)
            callback?.invoke(completed ?: false)
        }
    }


    /**
     * Returns true only when toResponseType maps the code to SUCCESS. Otherwise the message is
     * toasted through runOnUiThread, which lets the observers call this from a background thread.
     */
    fun checkResponse(mContext: AppCompatActivity, responseType: Int, message: String?): Boolean {
        var flag = false
        if (NetworkCallManager.toResponseType(responseType) == NetworkCallManager.ResponseType.SUCCESS) {
            flag = true
        } else {
            mContext.runOnUiThread(ResponseToastRunnable(mContext, message))
        }
        return flag
    }

    /**
     * Same test as checkResponse, for callers that hold only a Context. The failure toast is shown
     * directly on the calling thread rather than posted.
     */
    fun checkSyncResponse(mContext: Context, responseType: Int, message: String?): Boolean {
        var flag = false
        if (NetworkCallManager.toResponseType(responseType) == NetworkCallManager.ResponseType.SUCCESS) {
            flag = true
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
        }
        return flag
    }

    /**
     * Writes the status only; dates and resume position are left as they are.
     */
    fun saveStatusRecordBasic(
        mDownloadingManager: DownloadScheduler,
        status: String,
        mCourseId: String,
        mCourseVersion: String,
        mLessonID: String,
        mLessonVersion: String,
        mContentID: String,
        mContentVersion: String,
        mUserId: String
    ) {
        mDownloadingManager.stagesAccess.saveStageStatus(
            status,
            mContentID,
            mContentVersion,
            mUserId,
            mCourseId,
            mCourseVersion,
            mLessonID,
            mLessonVersion
        )

    }

    /**
     * Unlike saveStatusRecordBasic, this also writes the started and modified dates and the
     * resume position.
     */
    fun saveStatusRecord(
        mDownloadingManager: DownloadScheduler,
        mStartedDate: String,
        mModifiedDate: String,
        status: String,
        mCourseId: String,
        mCourseVersion: String,
        mLessonID: String,
        mLessonVersion: String,
        mContentID: String,
        mContentVersion: String,
        mUserId: String,
        mLastResume: Int
    ) {
        mDownloadingManager.stagesAccess.saveStageStatusAndResume(
            status, mStartedDate, mModifiedDate, mContentID, mContentVersion,
            mUserId, mCourseId, mCourseVersion, mLessonID, mLessonVersion, mLastResume
        )
    }

    /**
     * Changes only the stage's open flag (isOpen) for this content, course and lesson; no user id
     * is passed.
     */
    fun saveOpenState(
        mDownloadingManager: DownloadScheduler,
        isOpen: Int,
        mContentID: String,
        mContentVersion: String,
        mCourseId: String,
        mCourseVersion: String,
        mLessonID: String,
        mLessonVersion: String
    ) {
        mDownloadingManager.stagesAccess.saveStageCode(
            isOpen,
            mContentID,
            mContentVersion,
            mCourseId,
            mCourseVersion,
            mLessonID,
            mLessonVersion
        )
    }

    /**
     * Resets every stage of one lesson with the same rules as ClearLessonObserver.onNext, but
     * synchronously on the calling thread, between showing and dismissing its progress dialog. It
     * does anything only when the network is available; when offline, nothing is reset and no
     * alert is shown. StatusResultObserver calls it after a failed quiz is reported.
     */
    fun clearLessonProgress(
        mContext: AppCompatActivity,
        mDownloadingManager: DownloadScheduler,
        courseId: String,
        courseVersion: String,
        mLessonID: String,
        mLessonVersion: String
    ) {
        if (AppUtils.isNetworkAvailable(mContext)) {
            //clear all
            val progressDialog = AppUtils.createProgressDialog(mContext)
            progressDialog.setMessage("Clear Progress")
            progressDialog.show()

            val dbStagesNew = mDownloadingManager.stagesAccess.getStagesByKeys(
                courseId,
                courseVersion,
                mLessonID,
                mLessonVersion
            )
            // A null or empty stage list skips the writes, but the dialog is still dismissed and
            // the alert still shown.
            if (!dbStagesNew.isNullOrEmpty()) {
                // The first stage's sequence rule governs the whole lesson.
                val lessonSequence = dbStagesNew[0].lessonSequence

                for (i in dbStagesNew.indices) {
                    val stage = dbStagesNew[i]
                    when (lessonSequence) {
                        "order" -> {
                            // Under "order" only the first stage returned gets 1; with three
                            // stages, the integers written are 1, 0, 0.
                            if (i == 0) {
                                mDownloadingManager.stagesAccess.saveStageWithStatus(
                                    1,
                                    "new",
                                    stage.libraryID,
                                    stage.libraryVersion,
                                    stage.courseID,
                                    stage.courseVersion,
                                    stage.lessonID,
                                    stage.lessonVersion
                                )
                            } else {
                                mDownloadingManager.stagesAccess.saveStageWithStatus(
                                    0,
                                    "new",
                                    stage.libraryID,
                                    stage.libraryVersion,
                                    stage.courseID,
                                    stage.courseVersion,
                                    stage.lessonID,
                                    stage.lessonVersion
                                )
                            }
                        }
                        "test_restricted" -> {
                            // A lesson made of one stage gets 1 even when that stage is a quiz or
                            // test. Otherwise quiz and test stages (case ignored, default locale)
                            // get 0 and the rest get 1.
                            if (dbStagesNew.size == 1) {
                                mDownloadingManager.stagesAccess.saveStageWithStatus(
                                    1, "new",
                                    stage.libraryID, stage.libraryVersion,
                                    stage.courseID, stage.courseVersion,
                                    stage.lessonID, stage.lessonVersion
                                )
                            } else {
                                if (stage.type.lowercase(Locale.getDefault()) == "quiz" || stage.type.lowercase(Locale.getDefault()) == "test") {
                                    mDownloadingManager.stagesAccess.saveStageWithStatus(
                                        0, "new",
                                        stage.libraryID, stage.libraryVersion,
                                        stage.courseID, stage.courseVersion,
                                        stage.lessonID, stage.lessonVersion
                                    )
                                } else {
                                    mDownloadingManager.stagesAccess.saveStageWithStatus(
                                        1, "new",
                                        stage.libraryID, stage.libraryVersion,
                                        stage.courseID, stage.courseVersion,
                                        stage.lessonID, stage.lessonVersion
                                    )
                                }
                            }
                        }
                        else -> {
                            // Any other sequence value writes 1 for every stage.
                            mDownloadingManager.stagesAccess.saveStageWithStatus(
                                1, "new",
                                stage.libraryID, stage.libraryVersion,
                                stage.courseID, stage.courseVersion,
                                stage.lessonID, stage.lessonVersion
                            )
                        }
                    }
                }
            }

            progressDialog.dismiss()
            showAlertDialog(mContext)
        }
    }

    /**
     * Uploads every unsynced stage except those still "new", grouped by course and lesson into a
     * single StatusResultModel. Failed tests are collected so that SyncResultObserver can reset those
     * lessons after a successful sync.
     */
    fun syncPendingStatuses(context: Context) {
        val applicationManager = ApplicationManager.getInstance(context)
        val mDownloadingManager = applicationManager.downloadExecutor

        val dbStages = mDownloadingManager.stagesAccess.getStagesByFlag(false)
        val failedCourseList = ArrayList<CourseFailData>()

        if (!dbStages.isNullOrEmpty()) {
            // Stages still "new" (exact match) are not uploaded, including those a lesson reset
            // has just rewritten.
            val filteredStages = dbStages.filter { it.status != "new" }

            // Each group becomes its own CourseData holding a single LessonData. So two lessons of
            // one course go up as two CourseData entries with the same courseId and version. For
            // example, stages of lessons L1 and L2 in course C give courses [C/L1, C/L2].
            val groupedStagesByCourseId = filteredStages.groupBy { listOf(it.courseID, it.courseVersion, it.lessonID, it.lessonVersion) }

            if (groupedStagesByCourseId.isNotEmpty()) {
                // The toast is shown before the network check, so it appears even when offline and
                // nothing is sent.
                Toast.makeText(context, "Syncing Data...", Toast.LENGTH_LONG).show()

                val statusResultModels = ArrayList<StatusResultModel>()
                val courseList = ArrayList<CourseData>()

                for ((_, stages) in groupedStagesByCourseId) {
                    val lessonList = ArrayList<LessonData>()
                    val contentList = ArrayList<ChapterData>()

                    for (stage in stages) {
                        val contentData = ChapterData().apply {
                            contentId = stage.libraryID
                            version = stage.libraryVersion
                            type = stage.type
                            status = stage.status
                            modifiedOn = stage.modifiedOn
                            createdOn = stage.createdOn
                            quizResult = stage.quizResult
                            quizScore = stage.quizMarks
                        }

                        val quizList = ArrayList<QuizDataModel>()
                        quizList.clear()

                        if (stage.type.equals("test", ignoreCase = true)) {
                            // One entry is added per failed test stage, so a lesson with two
                            // failed tests is listed twice. SyncResultObserver removes the repeats
                            // before resetting.
                            if (stage.quizResult.equals("fail", ignoreCase = true)) {
                                val courseFailData = CourseFailData().apply {
                                    mCourseId = stage.courseID
                                    mCourseVersion = stage.courseVersion
                                    mLessonId = stage.lessonID
                                    mLessonVersion = stage.lessonVersion
                                }
                                failedCourseList.add(courseFailData)
                            }

                            // Answers are looked up by the stage's full key, including its user,
                            // and each answer becomes one question-and-option id pair.
                            val quizResultList = applicationManager.downloadExecutor.quizResultAccess.getQuizResults(
                                stage.libraryID,
                                stage.libraryVersion,
                                stage.userID,
                                stage.courseID,
                                stage.courseVersion,
                                stage.lessonID,
                                stage.lessonVersion
                            )

                            if (!quizResultList.isNullOrEmpty()) {
                                for (quizResult in quizResultList) {
                                    val quizDataModel = QuizDataModel().apply {
                                        optionId = quizResult.optionID
                                        questionId = quizResult.questionID
                                    }
                                    quizList.add(quizDataModel)
                                }
                            }
                        }
                        // quiz is always set, with an empty list for anything that is not a
                        // test.
                        contentData.quiz = quizList
                        contentList.add(contentData)
                    }

                    val lesson = LessonData().apply {
                        // Every stage in a group shares these four keys, and groupBy yields no
                        // empty group, so stages[0] stands for the whole group.
                        lessonId = stages[0].lessonID
                        version = stages[0].lessonVersion
                        contents = contentList
                    }
                    lessonList.add(lesson)

                    val courseData = CourseData().apply {
                        courseId = stages[0].courseID
                        version = stages[0].courseVersion
                        lessons = lessonList
                    }
                    courseList.add(courseData)
                }

                // Unlike reportContentStatus, one StatusResultModel carries every group in its
                // single courses list.
                val statusResultModel = StatusResultModel()
                statusResultModel.courses = courseList
                statusResultModels.add(statusResultModel)

                // When offline, nothing is sent and no observer runs, so the stages keep their
                // flag and the next call picks them up again.
                if (AppUtils.isNetworkAvailable(context)) {
                    // The async variant takes no activity, and no progress dialog is shown here;
                    // the reply goes to SyncResultObserver together with the failed lessons.
                    mDownloadingManager.chapterAccess.fetchChapterStatusAsync(
                        statusResultModels,
                        SyncResultObserver(context, failedCourseList)
                    )
                }
            }
        }
    }

    /**
     * Shows a toast on the calling thread, then emits each failed lesson to a new
     * ClearLessonObserver on an io thread. The stage writes therefore happen off the caller's
     * thread, and this method returns at once. The observer's onComplete sends the stop-service
     * broadcast after the last lesson.
     */
    fun clearFailedCourses(
        context: Context,
        mDownloadingManager: DownloadScheduler,
        mCourseList: List<CourseFailData>
    ) {
        Toast.makeText(context, "Clear Progress...", Toast.LENGTH_LONG).show()

        Observable.fromIterable(mCourseList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(ClearLessonObserver(context, mDownloadingManager))
    }

    fun showAlertDialog(activity: AppCompatActivity) {
        // Create a DialogFragment instance
        val builder = CustomDialogFragment.DialogBuilder(
            activity,
            DeleteDialogBinder
        )
        // The builder is marked not cancelable and uses the dialog_delete layout, whose views
        // DeleteDialogBinder fills; the fragment is shown with an empty tag.
        builder.setCancelable(false)
        builder.setLayoutResId(R.layout.dialog_delete)

        val dialogFragment = CustomDialogFragment.newInstance(builder)
        dialogFragment.show(activity.supportFragmentManager, "")
    }

    // handle disposable
    fun ignoreDisposable(d: Disposable?): Unit {
        // No need to use the disposable in this case
        // You can ignore the disposable object
    }
}
