/*
 * Tallies the quiz outcome from QuizActivity.questions and shows it in one of two layouts, chosen
 * by whether the first mQuizData entry's type is "quiz", ignoring case. The quiz layout shows only
 * counts. The other layout also shows a percentage score and a pass or fail result against the
 * downloaded pass grade. showResults runs inside onCreateView right after inflation, so the
 * binding is set before it is used. The back button finishes the activity, and either OK button
 * calls finishWithResult.
 */
package com.pribebex.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pribebex.R
import com.pribebex.databinding.QuizResultBindingBase
import com.pribebex.model.OptionModel
import java.util.ArrayList

class QuizResultFragment : Fragment(), View.OnClickListener {
    
    private var mFragmentQuizResultBinding: QuizResultBindingBase? = null
    
    /**
     * Counts every option flagged isCorrect or isWrong across all questions, one per flagged
     * option. Unanswered is the question count minus both totals: with 10 questions, 6 correct and
     * 3 wrong, it is 1.
     */
    private fun showResults() {
        val activity = activity as QuizActivity
        var correct = 0
        var wrong = 0
        for (questionModel in activity.questions) {
            val options = questionModel.mOption
            val correctAnswers = ArrayList<OptionModel>()
            // A question whose mOption is null throws here.
            for (optionModel in options!!) {
                if (optionModel.isCorrect) {
                    correctAnswers.add(optionModel)
                }
            }
            val wrongAnswers = ArrayList<OptionModel>()
            for (optionModel in options) {
                if (optionModel.isWrong) {
                    wrongAnswers.add(optionModel)
                }
            }
            if (!correctAnswers.isEmpty()) {
                correct = correct + correctAnswers.size
            }
            if (!wrongAnswers.isEmpty()) {
                wrong = wrong + wrongAnswers.size
            }
        }
        // Percentage of all questions, rounded down: with 3 questions, all correct gives 100%.
        // An empty questions list throws ArithmeticException.
        val questionCount = activity.questions.size
        val unAnswered =
                (activity.questions.size - (correct + wrong))
        // Counts go into the quiz layout's fields. The test layout gets labelled text plus a
        // score.
        if(activity.mQuizData[0].type.equals("quiz", true)){
            mFragmentQuizResultBinding!!.unAnswer.text = unAnswered.toString()
            mFragmentQuizResultBinding!!.answer.text = correct.toString()
            mFragmentQuizResultBinding!!.wrong.text = wrong.toString()
        }
        else{
            mFragmentQuizResultBinding!!.tvUCorrect.text = "$unAnswered Unanswered"
            mFragmentQuizResultBinding!!.tvCorrect.text = "$correct Correct"
            mFragmentQuizResultBinding!!.tvICorrect.text = "$wrong Incorrect"
            val score = (100 * correct / questionCount)
            mFragmentQuizResultBinding!!.tvScore.text = "$score%"
            // the pass mark comes from the downloaded quiz data, 0 when it is missing
            if(score >= (activity.mDownloadingManager?.quizAccess?.getPassGrade(activity.mQuizData[0].typeID) ?: "0").toInt()){
                // A score equal to the pass grade passes: a grade of "60" and a score of 60 give
                // Pass. A pass grade that isn't a number makes toInt throw.
                mFragmentQuizResultBinding!!.tvResult.text = " Pass"
            }else{
                mFragmentQuizResultBinding!!.tvResult.text = " Fail"
            }
        }
    }
    
    override
    fun onClick(v: View?) {
        // A null view or an unlisted id does nothing.
        when (v?.id) {
            R.id.backFbButton -> activity!!.finish()
            R.id.quizOkButton -> (activity as QuizActivity).finishWithResult()
            R.id.okButton -> (activity as QuizActivity).finishWithResult()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mFragmentQuizResultBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_result, container, false)
        
        // Exactly one of the two layouts stays visible, and each has its own title field.
        if((activity as QuizActivity).mQuizData[0].type.equals("quiz", true)){
            mFragmentQuizResultBinding!!.llQuiz.visibility = View.VISIBLE
            mFragmentQuizResultBinding!!.llTest.visibility = View.GONE
            mFragmentQuizResultBinding!!.tvQTitle.text = (activity as QuizActivity).mQuizData[0].name
        }else{
            mFragmentQuizResultBinding!!.llTest.visibility = View.VISIBLE
            mFragmentQuizResultBinding!!.llQuiz.visibility = View.GONE
            mFragmentQuizResultBinding!!.tvTitle.text = "${(activity as QuizActivity).mQuizData[0].name} Score"
        }
        
        showResults()
        
        mFragmentQuizResultBinding!!.backFbButton.setOnClickListener(this)
        mFragmentQuizResultBinding!!.quizOkButton.setOnClickListener(this)
        mFragmentQuizResultBinding!!.okButton.setOnClickListener(this)
        return mFragmentQuizResultBinding!!.root
    }
}
