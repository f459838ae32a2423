/*
 * Shows a quiz's intro screen with the quiz name, question count, HTML instructions, a back button
 * and a start button. Everything is read from the host QuizActivity: the first mQuizData entry,
 * the stage's instruction text and the downloading manager. The fragment must therefore be
 * attached to that activity, and mQuizData must not be empty. When the view is created, it renders
 * the instructions and starts building the activity's questions list in the background. Starting
 * the quiz reports a START status and replaces the container with a QuizPagerFragment.
 */
package com.pribebex.quiz

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pribebex.R
import com.pribebex.databinding.QuizIntroBaseBinding
import com.pribebex.model.OptionModel
import com.pribebex.model.QuestionModel
import com.pribebex.model.QuizEmbededData
import com.pribebex.util.BulletIndentSpan
import com.pribebex.util.LiTagHandler
import com.pribebex.util.Status
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class QuizInstructionFragment : Fragment() {
    private var mInstructionBinding: QuizIntroBaseBinding? = null
    
    /**
     * Scales dp by the screen density and truncates to whole pixels, so 16 dp at density 2.0 gives
     * 32 px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            "$dp".toFloat(),
            resources.displayMetrics
        ).toInt()
    }
    
    /**
     * Renders the stage's HTML instruction into the text view, using a fixed "No instructions"
     * paragraph when the instruction is null or empty.
     */
    private fun showInstructions() {
        val activity = activity as QuizActivity
        
        val instruction = if (activity.stage!!.instruction
                .isNullOrEmpty()
        ) "<p><b><i>No instructions</i></b></p>" else
            (this.activity as QuizActivity).stage!!.instruction
        val spanned: Spanned
        // From API 24 the legacy mode is used. Older parsers pass tags they don't handle, such as
        // li, to the supplied LiTagHandler.
        spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(instruction, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(instruction, null, LiTagHandler())
        }
        val builder: SpannableStringBuilder = SpannableStringBuilder(spanned)
        
        // swap the default bullets for custom indented bullet spans
        val bullets: Array<BulletSpan> =
            builder.getSpans(0, builder.length, BulletSpan::class.java)
        // Each bullet span is removed and replaced over the same start and end, so only the bullet
        // style changes.
        for (span in bullets) {
            val start: Int = builder.getSpanStart(span)
            val end: Int = builder.getSpanEnd(span)
            builder.removeSpan(span)
            builder.setSpan(BulletIndentSpan(dpToPx(3), dpToPx(6), 0), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // ScrollingMovementMethod lets the text view scroll its own content when the instructions
        // are longer than the view.
        mInstructionBinding!!.tvInstructionText.movementMethod = ScrollingMovementMethod()
        mInstructionBinding!!.tvInstructionText.text = builder
        mInstructionBinding!!.tvInstructionText.setPadding(
                dpToPx(16), dpToPx(0),
                dpToPx(16), dpToPx(0)
        )
    }
    
    // builds a question model with its options for every quiz entry and adds it to the activity
    fun loadQuestions() {
        val activity = activity as QuizActivity
        val observable: Observable<QuizEmbededData> =
            Observable.fromIterable(activity.mQuizData)
        // Subscription runs on the io scheduler and delivery on the main thread, so questions is
        // appended on the main thread that reads it, one entry at a time, in mQuizData order.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object :
                io.reactivex.Observer<com.pribebex.model.QuizEmbededData> {
                @SuppressLint("CheckResult")
                override fun onComplete() {}
                // An error ends the stream, so the questions list may hold only the entries
                // appended before it.
                override fun onError(e: Throwable) {
                    val exception = com.pribebex.exceptionlogger.AppBasedException(e)
                    exception.printStackTrace()
                }
                
                // When the downloading manager or quizAccess is null, options is null and the
                // question gets an empty option list instead of failing.
                override fun onNext(question: QuizEmbededData) {
                    val model = QuestionModel()
                    model.mQuestion = question
                    val options = activity.mDownloadingManager
                        ?.quizAccess
                        ?.getOptionEmbeddedList(question.typeID, question.questionID)
                    val optionModelList: ArrayList<OptionModel> =
                        ArrayList()
                    options?.forEach {
                        var optionModel = OptionModel()
                        optionModel.option = it
                        optionModelList.add(optionModel)
                    }
                    model.mOption = optionModelList
                    // The activity taken at the start, as the fragment has none once it is gone.
                    activity.questions.add(model)
                }
                
                override fun onSubscribe(d: Disposable) {
                }
            })
    }
    
    /**
     * The START status is submitted before the fragment swap. commitAllowingStateLoss lets the
     * replace go through even after the activity has saved its state.
     */
    fun startQuiz() {
        (activity as QuizActivity).submitQuizResult(Status.START.status, false)
        (activity as QuizActivity).mFragment = QuizPagerFragment()
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, (activity as QuizActivity).mFragment)
        transaction.commitAllowingStateLoss()
    }
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mInstructionBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_instruction, container, false
        )
        // The back button closes the whole activity, not just this fragment.
        mInstructionBinding!!.backFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity!!.finish()
            }
        })
        mInstructionBinding!!.startQuiz.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startQuiz()
            }
        })
        val questionCount = (activity as QuizActivity).mQuizData.size
        // The title comes from the first quiz entry only, while the count covers every entry in
        // mQuizData.
        mInstructionBinding!!.tvName.text = (activity as QuizActivity).mQuizData[0].name
        mInstructionBinding!!.tvQuestionCount.text = "${questionCount.toString()} Questions"
        return mInstructionBinding!!.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = (activity as QuizActivity).mQuizData[0].type
        // Any type other than "quiz", ignoring case, labels the button "Start Test".
        if(type.equals("quiz", true).not()){
            mInstructionBinding!!.startQuiz.text = "Start Test"
        }
        // The instructions are rendered before loading starts. Questions then arrive
        // asynchronously after the view is shown.
        showInstructions()
        loadQuestions()
    }
}
