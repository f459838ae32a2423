/*
 * Runs one chapter's quiz. The intent supplies the chapter, course, lesson id and lesson version,
 * and loadQuizData reads the quiz entries and the user's stage for that chapter from the download
 * scheduler's access objects before showing the instruction fragment. submitQuizResult then
 * reports a status through StatusSyncManager, taking the quiz type from the first quiz entry and
 * sending whatever quizResult, quizScore and quizAnswers hold at that moment. finishWithResult
 * closes the screen with RESULT_OK. loadQuizData must run before submitQuizResult, because a
 * report needs both the course and at least one quiz entry.
 */
package com.pribebex.quiz

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.activity.CourseSummaryActivity
import com.pribebex.databinding.LoadingBaseBinding
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.model.ChapterEmbedData
import com.pribebex.model.CourseViewModel
import com.pribebex.model.QuestionModel
import com.pribebex.model.QuizDataModel
import com.pribebex.model.QuizEmbededData
import com.pribebex.model.StagesData
import com.pribebex.util.CommonUtil
import com.pribebex.util.Status
import com.pribebex.util.StatusSyncManager

class QuizActivity : AppCompatActivity() {

    private var disposable: io.reactivex.disposables.Disposable? = null
    private var binding: LoadingBaseBinding? = null
    private var chapterEmbedData: ChapterEmbedData? = null
    var stage: StagesData? = null
    var mDownloadingManager: DownloadScheduler? = null
    var mCourse: CourseViewModel? = null
    /**
     * This is assigned only in showFragment, so reading it before loadQuizData has finished
     * throws.
     */
    lateinit var mFragment: Fragment
    /**
     * This value is kept across calls, so reports from the else branch of submitQuizResult reuse
     * the first time stamped there.
     */
    private var createdOn: String = ""
    /**
     * These three fields are sent unchanged with every report.
     */
    val quizAnswers: MutableList<QuizDataModel> = arrayListOf()
    var mQuizData: MutableList<QuizEmbededData> = arrayListOf()
    var questions: MutableList<QuestionModel> = arrayListOf()
    var mLessonID = ""
    var mLessonVersion = ""
    var quizResult = ""
    var quizScore = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every start shows the instructions again over freshly loaded questions, so the pages a
        // saved state would restore have no questions to show and are not restored.
        super.onCreate(null)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_quiz)
        mDownloadingManager = ApplicationManager.getInstance(applicationContext).downloadExecutor

        chapterEmbedData = intent.getParcelableExtra<ChapterEmbedData>(KEY_QUIZ_DATA)
        mCourse = intent.getParcelableExtra<CourseViewModel>(CourseSummaryActivity.KEY_COURSE_DATA)
        // The lesson id and version extras are required, and a missing one throws here.
        mLessonID = intent.getStringExtra(KEY_LESSON_ID)!!
        mLessonVersion = intent.getStringExtra(KEY_LESSON_VERSION)!!

        if (mCourse == null && intent.getParcelableExtra<Parcelable>(CourseSummaryActivity.KEY_COURSE_DATA) != null) {
            mCourse = intent.getParcelableExtra<CourseViewModel>(CourseSummaryActivity.KEY_COURSE_DATA)
        }

        loadQuizData()
    }

    /**
     * The lists are cleared first so that calling this again does not add duplicates. A null
     * lookup leaves no quiz entries.
     */
    fun loadQuizData() {
        mQuizData.clear()
        questions.clear()

        val result = mDownloadingManager?.getQuizAccess()
                ?.getQuizEmbeddedList(chapterEmbedData?.chapter?.chapterId)

        if (result != null) {
            mQuizData.addAll(result)
        }

        // The lookup is keyed by chapter id and version, the user number from prefs, the course
        // and the lesson, and the first match is used. An empty result leaves any earlier stage in
        // place, and a missing course id or version throws.
        val stageResult = mDownloadingManager!!.getStagesAccess().getStages(chapterEmbedData?.chapter?.chapterId, chapterEmbedData?.chapter?.version, (application as ApplicationManager).prefs.getString("user-pno", ""), mCourse?.courseId!!, mCourse?.courseVersion!!, mLessonID, mLessonVersion)
        if (stageResult != null && !stageResult.isEmpty()) {
            stage = stageResult[0]
        }
        showFragment()
    }

    fun showFragment() {
        // This hides the progress bar and swaps the instructions into the container.
        // commitAllowingStateLoss lets the swap happen even after state has been saved.
        binding?.progressBar?.visibility = View.GONE
        mFragment = QuizInstructionFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss()
    }

    fun submitQuizResult(status: String, update: Boolean) {
        // This needs at least one quiz entry, and with an empty mQuizData the index throws before
        // any report is made.
        val typeOptions: String = mDownloadingManager!!.getQuizAccess().getQuizType(mQuizData[0].typeID)
        // Status names are compared ignoring case. For example, a stored stage at "start" with an
        // incoming "complete" takes this branch.
        if (stage != null && stage?.status != null && !stage?.status.equals(Status.NEW.status,true) && stage!!.status.equals(Status.START.status,true) && status.equals(Status.COMPLETE.status,true)) {
            // The creation time comes from the stage when it has one and falls back to the current
            // UTC time otherwise.
            createdOn =
                    if (stage?.createdOn == null) CommonUtil.getUTCDate()
                    else stage?.createdOn ?: CommonUtil.getUTCDate()
            mDownloadingManager?.let {
                StatusSyncManager.reportContentStatus(this, it, disposable, createdOn,
                        if (update) (CommonUtil.getUTCDate()) else "",
                        status, 0, mCourse?.courseId!!, mCourse?.courseVersion!!,
                        mLessonID, mLessonVersion, mQuizData[0].typeID, mQuizData[0].version, typeOptions.lowercase(), (application as ApplicationManager).prefs.getString("user-pno", ""),
                        null, null, null, quizResult,
                        quizScore, quizAnswers)
            }
        }else{

            // Any other existing stage past NEW reports nothing. Only a missing or NEW stage is
            // recorded, stamped with the time START was reported here (the stage is not reloaded).
            if (stage != null && stage?.status != null && !stage?.status.equals(Status.NEW.status,true)) {
                return
            }
            // For example, a first call with no stage stamps time T1. A later call in the same
            // session still sees no stage and reuses T1.
            createdOn = createdOn.ifEmpty { CommonUtil.getUTCDate() }
            mDownloadingManager?.let {
                StatusSyncManager.reportContentStatus(this, it, disposable, createdOn,
                        if (update) (CommonUtil.getUTCDate()) else "",
                        status, 0, mCourse?.courseId!!, mCourse?.courseVersion!!,
                        mLessonID, mLessonVersion, mQuizData[0].typeID, mQuizData[0].version, typeOptions.lowercase(), (application as ApplicationManager).prefs.getString("user-pno", ""),
                        null, null, null, quizResult,
                        quizScore, quizAnswers)
            }
        }

    }

    /**
     * This returns RESULT_OK to whoever started the quiz and closes it.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * These are the intent extra keys the caller must supply, and onCreate requires the lesson id
     * and lesson version.
     */
    companion object {
        const val KEY_QUIZ_DATA = "KEY_QUIZ_DATA"
        const val KEY_LESSON_ID = "KEY_LESSON_ID"
        const val KEY_LESSON_VERSION = "KEY_LESSON_VERSION"
    }
}
