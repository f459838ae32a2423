/*
 * Runs the quiz screen for the hosting QuizActivity and reads all quiz state from it through
 * casts, so any other host fails with a ClassCastException. onCreateView builds a pager adapter
 * sized to the activity's question list and registers this fragment as the page listener, so the
 * button state follows scrolling. The next and submit buttons check the current question's
 * mandatory flag and selected options before moving on. submitQuiz saves one result row per
 * question through the activity's download manager, turns the count of correct options into a
 * percentage against the stored pass grade, and stores the score and result on the activity. It
 * then reports completion and replaces the container with QuizResultFragment.
 */
package com.pribebex.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pribebex.ApplicationManager
import com.pribebex.R
import com.pribebex.databinding.QuizBindingBase
import com.pribebex.model.OptionEmbededData
import com.pribebex.model.OptionModel
import com.pribebex.model.QuizDataModel
import com.pribebex.model.QuizResultData
import com.pribebex.util.AppUtils
import com.pribebex.util.CustomDialogFragment
import com.pribebex.util.Status

/**
 * Hosts the question pager for QuizActivity and owns the prev/next/submit buttons. The button
 * state is tied to the pager position, and submitting scores every question in
 * QuizActivity.questions.
 */
class QuizPagerFragment : Fragment(), ViewPager.OnPageChangeListener {

    private var answerCache: HashMap<*, *>? = null

    private var pagerAdapter: QuestionPagerAdapter? = null
    /**
     * Null until onCreateView runs. The !! reads below assume the view exists.
     */
    var binding: QuizBindingBase? = null
        private set

    /**
     * Shows the option's answer and explanation in a dialog the user can cancel.
     */
    fun showAnswer(inCache: Boolean, questionPos: Int, option: OptionEmbededData?) {
        val builder = CustomDialogFragment.DialogBuilder(activity, AnswerDialogBinder(option))
        builder.setCancelable(true)
        builder.setLayoutResId(R.layout.dialog_quiz_answer)
        val answer = CustomDialogFragment.newInstance(builder)
        answer.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Runs on every scroll frame, so the label and buttons follow the page being dragged. Prev is
     * hidden on the first page, submit replaces next on the last page, and a single question shows
     * only submit.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // The label is 1-based: position 0 of five questions reads "Question 1 of 5".
        binding!!.quizQuestion.text = "Question " + (position + 1) + " of " + (activity as QuizActivity).questions.size
        if (position == 0) {
            // size minus one equal to 0 means the quiz has exactly one question.
            if (((activity as QuizActivity).questions.size - 1) == 0) {
                binding!!.submitButton.visibility = View.VISIBLE
                binding!!.nextQuestion.visibility = View.GONE
                binding!!.prevQuestion.visibility = View.GONE
            } else {
                binding!!.prevQuestion.visibility = View.GONE
                binding!!.submitButton.visibility = View.GONE
                binding!!.nextQuestion.visibility = View.VISIBLE
            }
        } else if (position == (activity as QuizActivity).questions.size - 1) {
            binding!!.submitButton.visibility = View.VISIBLE
            binding!!.nextQuestion.visibility = View.GONE
            binding!!.prevQuestion.visibility = View.VISIBLE
        } else {
            binding!!.prevQuestion.visibility = View.VISIBLE
            binding!!.submitButton.visibility = View.GONE
            binding!!.nextQuestion.visibility = View.VISIBLE
        }
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz, container, false)
        // The page count is fixed from questions.size when the view is created, so later changes
        // to the list do not change the pager.
        pagerAdapter = QuestionPagerAdapter(this, (activity as QuizActivity).questions.size, activity!!.supportFragmentManager)
        binding!!.questionPager.adapter = pagerAdapter
        binding!!.questionPager.addOnPageChangeListener(this)
        // No scroll callback has fired yet, so this sets the buttons for page 0. It must match the
        // position == 0 branch of onPageScrolled.
        if (((activity as QuizActivity).questions.size - 1) == 0) {
            binding!!.submitButton.visibility = View.VISIBLE
            binding!!.nextQuestion.visibility = View.GONE
            binding!!.prevQuestion.visibility = View.GONE
        } else {
            binding!!.prevQuestion.visibility = View.GONE
            binding!!.submitButton.visibility = View.GONE
            binding!!.nextQuestion.visibility = View.VISIBLE
        }
        // The title comes from the first entry of mQuizData.
        binding!!.quizTitle.text = (activity as QuizActivity).mQuizData[0].name
        binding!!.prevQuestion.setOnClickListener { goToPreviousQuestion() }
        binding!!.nextQuestion.setOnClickListener {
            val questions = (activity as QuizActivity).questions
            // The question checked is the one on the pager's current page.
            val question = questions[binding!!.questionPager.currentItem]
            // Optional questions advance freely. Mandatory ones need at least one option with
            // isSelect set, and their option list must be non-null.
            if (!question.mQuestion!!.isMandotory) {
                goToNextQuestion()
            } else {
                val option = ((activity as QuizActivity).questions[binding!!.questionPager.currentItem]).mOption
                val selectedOptions: ArrayList<OptionModel> = ArrayList()
                // option!! throws when a mandatory question has no option list.
                for (o in option!!) {
                    if (o.isSelect) {
                        selectedOptions.add(o)
                    }
                }

                // For example, a mandatory question with three options and none selected shows the
                // error dialog, and the pager stays where it is.
                if (selectedOptions.isEmpty()) {
                    val builder = CustomDialogFragment.DialogBuilder(activity, NextErrorDialogBinder)
                    // The error dialog cannot be cancelled, so its OK button is the only way to
                    // close it.
                    builder.setCancelable(false)
                    builder.setLayoutResId(R.layout.dialog_delete)
                    val customDialogFragment = CustomDialogFragment.newInstance(builder)
                    customDialogFragment.show(activity!!.supportFragmentManager, "")
                } else {
                    goToNextQuestion()
                }

            }
        }
        // Back closes the activity without scoring or saving anything.
        binding!!.backFbButton.setOnClickListener { activity!!.finish() }
        binding!!.submitButton.setOnClickListener {
            val questions = (activity as QuizActivity).questions
            val question = questions[binding!!.questionPager.currentItem]

            // Uses the same mandatory check as next, applied to the current page before scoring.
            if (!question.mQuestion!!.isMandotory) {
                submitQuiz()
            } else {
                // As with next, option!! throws for a mandatory question with no option list.
                val option = ((activity as QuizActivity).questions[binding!!.questionPager.currentItem]).mOption
                val selectedOptions: ArrayList<OptionModel> = ArrayList()
                for (o in option!!) {
                    if (o.isSelect) {
                        selectedOptions.add(o)
                    }
                }

                if (selectedOptions.isEmpty()) {
                    val builder = CustomDialogFragment.DialogBuilder(activity, SubmitErrorDialogBinder)
                    builder.setCancelable(false)
                    builder.setLayoutResId(R.layout.dialog_delete)
                    val customDialogFragment = CustomDialogFragment.newInstance(builder)
                    customDialogFragment.show(activity!!.supportFragmentManager, "")
                } else {
                    submitQuiz()
                }
            }
        }

        return binding!!.root
    }

    /**
     * Does nothing when answerCache is null.
     */
    fun clearCache() {
        if (answerCache != null) answerCache!!.clear()
    }

    /**
     * Cached answers live no longer than the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * On the last page the position stays unchanged.
     */
    fun goToNextQuestion() {
        // For example, with five pages and currentItem 4, nextIndex 5 is not below the count of 5,
        // so nothing changes.
        val nextIndex = binding!!.questionPager.currentItem + 1
        if (pagerAdapter!!.count > nextIndex)
            binding!!.questionPager.currentItem = nextIndex
    }

    fun goToPreviousQuestion() {
        val prevIndex = binding!!.questionPager.currentItem - 1
        // On the first page prevIndex is -1 and is ignored.
        if (prevIndex > -1)
            binding!!.questionPager.currentItem = prevIndex
    }


    /**
     * A null option list counts as no selection. Without a selection the pager stays on the
     * current question.
     */
    fun validateAndGoNext() {
        // Unlike the next button, this ignores the mandatory flag and always requires a selection.
        val questions = (activity as QuizActivity).questions
        val question = questions[binding!!.questionPager.currentItem]
        val option = question.mOption
        var selectedOptions: ArrayList<OptionModel>? = null
        if (option != null) {
            selectedOptions = ArrayList()
            for (o in option) {
                if (o.isSelect) {
                    selectedOptions.add(o)
                }
            }
        }
        if (selectedOptions == null || selectedOptions.isEmpty()) {

        } else {
            goToNextQuestion()
        }

    }

    fun submitQuiz() {

        // Scoring runs synchronously on the calling thread between show and dismiss.
        val progressDialog = AppUtils.createProgressDialog(activity as QuizActivity)
        progressDialog.setMessage("Calculating test result....")
        progressDialog.show()
        (activity as QuizActivity).quizAnswers.clear()
        var score = 0

        // Number of questions the percentage is taken over
        val questionCount = (activity as QuizActivity).questions.size
        for (question in (activity as QuizActivity).questions) {

            var quizUserData = QuizDataModel()
            val quizResultData = QuizResultData()

            // Course, lesson and quiz fields are the same on every row. Only the question and
            // option ids vary.
            quizResultData.courseVersion = (activity as QuizActivity).mCourse!!.courseVersion
            quizResultData.courseID = (activity as QuizActivity).mCourse!!.course_ID
            quizResultData.lessonVersion = (activity as QuizActivity).mLessonVersion
            quizResultData.lessonID = (activity as QuizActivity).mLessonID
            quizResultData.quizVersion = (activity as QuizActivity).mQuizData[0].version
            quizResultData.quizID = (activity as QuizActivity).mQuizData[0].typeID

            // !! throws when the question or its id is null.
            quizResultData.questionID = question.mQuestion?.questionID!!
            // Falls back to an empty user id when "user-pno" is not stored.
            quizResultData.userID = ((activity as QuizActivity).application as ApplicationManager).prefs.getString("user-pno", "")

            quizResultData.status = "completed"
            quizResultData.createdOn = AppUtils.getCurrentDate()

            quizUserData.questionId = question.mQuestion?.questionID
            val option = question.mOption
            val answeredOptions: ArrayList<OptionModel> = ArrayList()
            // option!! throws for any question without an option list, mandatory or not.
            for (o in option!!) {
                // Only options marked wrong or correct count as answered. When several are marked,
                // just the first option id is recorded.
                if (o.isWrong || o.isCorrect) {
                    answeredOptions.add(o)
                }
            }

            if (!answeredOptions.isEmpty()) {
                // optionIds has one entry per answered option, so it is never empty here.
                val optionIds: MutableList<String?> = ArrayList(answeredOptions.size)
                for (answered in answeredOptions) {
                    optionIds.add(answered.option?.optionID)
                }

                if (!optionIds.isNullOrEmpty()) {
                    quizUserData.optionId = optionIds[0]
                    quizResultData.optionID = optionIds[0]!!
                } else {
                    quizUserData.optionId = ""
                    quizResultData.optionID = ""
                }

            } else {
                quizUserData.optionId = ""
                quizResultData.optionID = ""
            }

            (activity as QuizActivity).mDownloadingManager!!.quizResultAccess.saveQuizResult(quizResultData)
            val correctOptions = ArrayList<OptionModel>()
            // Counts every option flagged isCorrect in the question's option list.
            for (optionModel in question.mOption!!) {
                if (optionModel.isCorrect) {
                    correctOptions.add(optionModel)
                }
            }

            if (!correctOptions.isEmpty()) {
                // Adds one point per correct option, so a question with two correct options counts
                // twice.
                score += correctOptions.size
            }
            (activity as QuizActivity).quizAnswers.add(quizUserData)

        }
        progressDialog.dismiss()
        // Pass score configured for this quiz
        val passScore = (activity as QuizActivity).mDownloadingManager?.quizAccess?.getPassGrade(
            (activity as QuizActivity).mQuizData[0].typeID
        )
        // For example, 3 correct options of 4 questions give 75, and 3 of 3 give 100.
        val scorePercent = 100 * score / questionCount
        (activity as QuizActivity).quizScore = scorePercent.toString()
        // When no pass score is found, the threshold is 0, so any score passes.
        if (scorePercent >= (passScore ?: "0").toInt())
            (activity as QuizActivity).quizResult = "pass"
        else
            (activity as QuizActivity).quizResult = "fail"

        (activity as QuizActivity).submitQuizResult(Status.COMPLETE.status, true)
        val fragment = QuizResultFragment()
        val fm = activity!!.supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        // The result fragment replaces the whole container, including this fragment and its pager.
        fragmentTransaction.replace(R.id.container, fragment)
        // Commits even after the activity's state is saved. In that case the swap can be lost if
        // the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss()

    }
}
