/*
 * Shows a chapter's HTML instructions and a start button that opens the chapter's content
 * according to its document type. onCreate takes preferences and the download executor from
 * ApplicationManager, reads the chapter, course, lesson and instruction extras in setData, and
 * then renders the instructions in setHtmlText. PDF, PPT and video chapters open in other
 * activities started for a result, and when that result comes back this screen finishes with
 * RESULT_OK. Word documents open through FileUtils instead, and saveStatus then records the
 * chapter's progress from its first stage record.
 */
package com.pribebex.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LiveData

import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.activity.docviewer.PdfViewerActivity
import com.pribebex.activity.docviewer.ppt.PPTViewer
import com.pribebex.activity.interfaceview.CourseSummaryView
import com.pribebex.downloadexecution.DownloadScheduler
import com.pribebex.exceptionlogger.AppBasedException
import com.pribebex.databinding.QuizIntroBaseBinding
import com.pribebex.model.ChapterEmbedData
import com.pribebex.model.CourseViewModel
import com.pribebex.model.LessonDetailViewModel
import com.pribebex.model.StagesData
import com.pribebex.util.BulletIndentSpan
import com.pribebex.util.CommonUtil
import com.pribebex.util.FileUtils
import com.pribebex.util.LiTagHandler
import com.pribebex.util.StatusSyncManager
import com.pribebex.util.Status
import com.pribebex.util.data.AppPreferences
import com.pribebex.util.listener.CompletionListener

import io.reactivex.disposables.Disposable

/**
 * Only the open* callbacks that the start button reaches do any work. The other CourseSummaryView
 * callbacks are empty here.
 */
class InstructionActivity : BaseActivity<QuizIntroBaseBinding>(), CourseSummaryView, CompletionListener {
    var mChapterEmbedData : ChapterEmbedData ?= null
    var mCourse : CourseViewModel?=null
    var mDownloadingManager: DownloadScheduler?=null
    var mSharedPrefsHelper: AppPreferences ?= null
    var status = ""
    var stages: List<StagesData>? = null
    var mStartDate = ""
    var disposable: Disposable? = null
    var mLessonID = ""
    var mLessonVersion = ""
    var mInstruction = ""



    /**
     * Converts density-independent pixels to screen pixels and truncates the result. For example,
     * at density 2.75, dip(3) is 8.25 and becomes 8.
     */
    private fun dip(dip: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), resources.displayMetrics).toInt()
    }


    /**
     * Fetches the stage records for this chapter, course, lesson and the "user-pno" preference,
     * then reads the status of the first record, so an empty list throws at index 0. When update
     * is true and the status is "new" in any letter case, it reports Status.COMPLETE with current
     * UTC times and a zero value. For any other status it only copies the record's createdOn into
     * mStartDate. When update is false, it stores the unchanged status again through
     * saveStatusRecordBasic.
     */
    private fun saveStatus(update: Boolean,mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {
        stages = mDownloadingManager!!.stagesAccess.getStages(mChapterDetail.chapter.chapterId, mChapterDetail.chapter.version,
            mSharedPrefsHelper!!.getString("user-pno",""), mCourse!!.courseId, mCourse!!.courseVersion,lessonId,lessonVersion)
        status = stages!![0].status
        if(update) {
            if (status.equals("new", ignoreCase = true)) {
                mStartDate = CommonUtil.getUTCDate()
                StatusSyncManager.reportContentStatus(this, mDownloadingManager!!,
                    disposable,
                    CommonUtil.getUTCDate(),
                    CommonUtil.getUTCDate(),
                    Status.COMPLETE.status,
                    0,
                    mCourse!!.course_ID,
                    mCourse!!.courseVersion,
                    lessonId,
                    lessonVersion,
                    mChapterDetail.chapter.chapterId,
                    mChapterDetail.chapter.version,
                    mChapterDetail.chapter.docType.lowercase(),
                    sharedPrefsHelper.getString("user-pno", ""),
                    null,
                    null,
                    null,
                    "",
                    "",
                    null)
            } else {
                mStartDate = stages!![0].createdOn
            }
        }else{
            StatusSyncManager.saveStatusRecordBasic(mDownloadingManager!!, status,
                mCourse!!.course_ID,
                mCourse!!.courseVersion, lessonId, lessonVersion,
                mChapterDetail.chapter.chapterId, mChapterDetail.chapter.version,
                mSharedPrefsHelper!!.getString("user-pno", ""))
        }
    }
    /**
     * Returns the layout that BaseActivity inflates for this screen's binding.
     */
    override fun setView(): Int {
        return R.layout.fragment_instruction
    }

    /**
     * Finishes with RESULT_OK whatever the value of isWebSend.
     */
    override fun completed(isWebSend: Boolean) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setLessonSummaryAdapter(lessonVersion: String?, lessonId: String?,lessonName: String?, chapterList: List<ChapterEmbedData>?) {

    }

    override fun setLessonGroupAdapter(liveData: LiveData<List<LessonDetailViewModel>>?) {

    }

    override fun openQuizTest(mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {

    }

    /**
     * Turns the chapter's storageLink into a file and passes it to FileUtils.openFile. Status is
     * saved with update true only if opening succeeds; any failure saves it with update false. An
     * ActivityNotFoundException, which means no installed app handles the file, also shows a
     * toast.
     */
    override fun openWordDocument(mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {
        mLessonID = lessonId
        mLessonVersion = lessonVersion
        try {
            FileUtils.openFile(this,  FileUtils.getFileFromUri(applicationContext, Uri.parse(mChapterDetail.chapter.storageLink)))
            saveStatus(true,mChapterDetail,mLessonID,mLessonVersion)
        } catch (e: AppBasedException) {
            saveStatus(false,mChapterDetail,mLessonID,mLessonVersion)
            e.printStackTrace()
        } catch (e: Exception) {
            saveStatus(false,mChapterDetail,mLessonID,mLessonVersion)
            if(e is ActivityNotFoundException){
                AppBasedException(e).printStackTrace()
                Toast.makeText(this,"Please install the application to support this file.",Toast.LENGTH_SHORT).show()
            }else{
                AppBasedException(e).printStackTrace()
            }
        }

    }

    /**
     * Passes the chapter, course and lesson id and version as extras. The request code is
     * CourseSummaryActivity.KEY_SELECTED_CHAPTER, so the result comes back to onActivityResult;
     * the `!!` throws if that value is null.
     */
    override fun openVideoPreview(mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {
        mLessonID = lessonId
        mLessonVersion = lessonVersion
        val mIntent = Intent(this, VideoPreviewActivity::class.java)
        mIntent.putExtra(VideoPreviewActivity.KEY_VIDEO_DATA, mChapterDetail)
        mIntent.putExtra(CourseSummaryActivity.KEY_COURSE_DATA, mCourse)
        mIntent.putExtra("KEY_LESSON_ID", mLessonID)
        mIntent.putExtra("KEY_LESSON_VERSION", mLessonVersion)
        startActivityForResult(mIntent, CourseSummaryActivity.KEY_SELECTED_CHAPTER!!)
    }

    /**
     * Builds the same extras as the video path but targets PPTViewer. Any exception from building
     * or starting the intent is caught and printed.
     */
    override fun openPPTDocument(mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {
        mLessonID = lessonId
        mLessonVersion = lessonVersion
        try {
            val mIntent = Intent(this, PPTViewer::class.java)
            mIntent.putExtra(PPTViewer.KEY_PPT_DATA, mChapterDetail)
            mIntent.putExtra(CourseSummaryActivity.KEY_COURSE_DATA, mCourse)
            mIntent.putExtra("KEY_LESSON_ID", mLessonID)
            mIntent.putExtra("KEY_LESSON_VERSION", mLessonVersion)
            startActivityForResult(mIntent, CourseSummaryActivity.KEY_SELECTED_CHAPTER!!)
        }catch (e: AppBasedException) {
            AppBasedException(e).printStackTrace()
        } catch (e: Exception) {
            AppBasedException(e).printStackTrace()
        }

    }

    /**
     * Builds the same extras and request code as the other viewers. Only AppBasedException is
     * caught here.
     */
    override fun openPdfViewer(mChapterDetail: ChapterEmbedData, lessonId: String, lessonVersion: String) {
        mLessonID = lessonId
        mLessonVersion = lessonVersion
        try {
            val mIntent = Intent(this, PdfViewerActivity::class.java)
            mIntent.putExtra(PdfViewerActivity.KEY_PDF_DATA, mChapterDetail)
            mIntent.putExtra(CourseSummaryActivity.KEY_COURSE_DATA, mCourse)
            mIntent.putExtra("KEY_LESSON_ID", mLessonID)
            mIntent.putExtra("KEY_LESSON_VERSION", mLessonVersion)
            startActivityForResult(mIntent, CourseSummaryActivity.KEY_SELECTED_CHAPTER!!)
        } catch (e: AppBasedException) {
            e.printStackTrace()
        }
    }

    fun onInternetDisconnected() {
    }
    /**
     * The lesson id and version extras must be present, because `!!` throws when either is
     * missing. A missing or empty instruction extra is replaced by a fixed "No instructions" HTML
     * paragraph.
     */
    private fun setData(){
        mChapterEmbedData = intent.getParcelableExtra(KEY_DATA)
        mCourse = intent.getParcelableExtra(CourseSummaryActivity.KEY_COURSE_DATA)
        mLessonID = intent.getStringExtra("KEY_LESSON_ID")!!
        mLessonVersion = intent.getStringExtra("KEY_LESSON_VERSION")!!
        mInstruction = if ((intent.getStringExtra(KEY_INSTRUCTION) == null) || intent.getStringExtra(KEY_INSTRUCTION)!!.isEmpty()){
            "<p><b><i>No instructions</i></b></p>"
        }else{
            intent.getStringExtra(KEY_INSTRUCTION)!!
        }
    }


    /**
     * On API 24 and above the HTML is parsed in legacy mode; older versions parse it with
     * LiTagHandler. Each BulletSpan in the result is then replaced over the same start and end by
     * a BulletIndentSpan built from dip(3), dip(6) and 0.
     */
    private fun setHtmlText() {
        val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(mInstruction, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(mInstruction, null, LiTagHandler())
        }
        val builder = SpannableStringBuilder(text)
        val spans = builder.getSpans(0, builder.length, BulletSpan::class.java)
        for (span in spans) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            builder.removeSpan(span)
            // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the span, and text
            // inserted at its end does not.
            builder.setSpan(BulletIndentSpan(dip(3), dip(6), 0), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Lets the TextView scroll long instructions inside itself.
        viewDataBinding.tvInstructionText.movementMethod = ScrollingMovementMethod()
        viewDataBinding.tvInstructionText.text = builder
        // Adds 16dp of horizontal padding and no vertical padding.
        viewDataBinding.tvInstructionText.setPadding(dip(16), dip(0), dip(16), dip(0))
    }

    /**
     * Any result carrying the viewer request code finishes this screen with RESULT_OK, whatever
     * resultCode it holds. The null check keeps the comparison from running when the shared
     * request code is unset.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(CourseSummaryActivity.KEY_SELECTED_CHAPTER != null && requestCode == CourseSummaryActivity.KEY_SELECTED_CHAPTER){
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The order matters here. Preferences and the download executor must be assigned before a
     * start click can reach saveStatus. setData must run before setHtmlText and before
     * mChapterEmbedData is read below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSharedPrefsHelper = ApplicationManager.getInstance(applicationContext).prefs
        mDownloadingManager = ApplicationManager.getInstance(applicationContext).downloadExecutor
        setData()
        setHtmlText()
        viewDataBinding.tvName.text = mChapterEmbedData!!.chapter.chapterName
        viewDataBinding.tvQuestionCount.visibility = View.GONE
        // The back button also finishes with RESULT_OK, the same as a completed viewer.
        viewDataBinding.backFab.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Labels the button by document type. Any other docType keeps the label defined in the
        // layout.
        when(mChapterEmbedData!!.chapter.docType){
            "pdf" -> viewDataBinding.startQuiz.text = "Start Pdf"
            "doc" -> viewDataBinding.startQuiz.text = "Start Doc"
            "docx" -> viewDataBinding.startQuiz.text = "Start Doc"
            "ppt" -> viewDataBinding.startQuiz.text = "Start Ppt"
            "pptx" -> viewDataBinding.startQuiz.text = "Start Ppt"
            "mp4" -> viewDataBinding.startQuiz.text = "Start Video"
        }

        // The dispatch mirrors the labels above. doc and docx go to the file opener, ppt and pptx
        // to PPTViewer, and an unlisted docType does nothing on click.
        viewDataBinding.startQuiz.setOnClickListener {

            when(mChapterEmbedData!!.chapter.docType){
                "pdf" -> openPdfViewer(mChapterEmbedData!!,mLessonID,mLessonVersion)
                "doc" -> openWordDocument(mChapterEmbedData!!,mLessonID,mLessonVersion)
                "docx" -> openWordDocument(mChapterEmbedData!!,mLessonID,mLessonVersion)
                "ppt" -> openPPTDocument(mChapterEmbedData!!,mLessonID,mLessonVersion)
                "pptx" -> openPPTDocument(mChapterEmbedData!!,mLessonID,mLessonVersion)
                "mp4" -> openVideoPreview(mChapterEmbedData!!,mLessonID,mLessonVersion)
            }
        }
    }

    /**
     * These are the intent extra keys that setData reads for the chapter data and the instruction
     * HTML.
     */
    companion object {
        const val KEY_DATA = "KEY_DATA"
        const val KEY_INSTRUCTION = "KEY_INSTRUCTION"
    }
}
