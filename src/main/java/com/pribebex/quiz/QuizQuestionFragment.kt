/*
 * Displays one quiz question with up to four lettered radio options and scores the user's pick on
 * the shared option models. The page reads its question from the host QuizActivity's questions
 * list by index; the index comes from the factory and survives recreation through the saved-state
 * bundle. onCreateView first binds the question text, background and option buttons, then
 * registers a check listener. That listener resets every option's flags, marks the picked one, and
 * compares it with the first option flagged correct. A wrong pick on a quiz of type "quiz" asks
 * the activity's pager fragment to show the correct option.
 */
package com.pribebex.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pribebex.R
import com.pribebex.databinding.QuizQuestionBaseBinding
import com.pribebex.model.OptionModel

/**
 * Shows the question at `position` in the list from questions with up to four radio options. The host
 * activity must be a QuizActivity, or every cast here throws.
 */
class QuizQuestionFragment : Fragment() {

    companion object Factory {
        /**
         * The pager passed here is only stored in listener. The answer path below reaches the
         * pager through the activity's mFragment instead, so scoring does not depend on this
         * reference.
         */
        fun newInstance(
            pagerFragment: QuizPagerFragment,
            pagePosition: Int
        ): QuizQuestionFragment {
            // Listener and position are kept in plain fields rather than in the fragment
            // arguments; the position is also kept in the saved state for a recreated page.
            val fragment = QuizQuestionFragment().apply {
                setListener(pagerFragment)
                setPosition(pagePosition)
            }
            return fragment
        }
    }

    /**
     * Set in onCreateView and read with !! there, so it is only valid between onCreateView and the
     * end of the view's life.
     */
    private var binding: QuizQuestionBaseBinding? = null

    /**
     * Index into the list from questions; it defaults to 0 until setPosition is called or the
     * saved state restores it.
     */
    private var position = 0
    /**
     * Not saved in the bundle, so it is null on a page the system recreates without going through
     * newInstance.
     */
    private var listener: QuizPagerFragment? = null

    fun setListener(listener: QuizPagerFragment?) {
        this.listener = listener
    }


    /**
     * The check listener reads the index through this getter, while bindQuestion reads the field
     * directly; both return the same value.
     */
    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the value from setPosition stays. With saved state the stored
        // "position" wins, falling back to the current value if the key is absent.
        position = savedInstanceState?.getInt("position", position) ?: position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same "position" key that onCreate reads back.
        outState.putInt("position", position)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_question, container, false)
        binding!!.bindQuestion()
        // Clear all option flags, then mark the checked option as selected and as correct or wrong
        binding!!.optionGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
            // A check restored with a page view the pager re-creates is not a new pick; only
            // picks on the shown (resumed) page are scored.
            if (!isResumed) return@setOnCheckedChangeListener
            // This list belongs to the activity, so the flags set below are written onto the
            // activity's models rather than onto a copy held by the page.
            val options =
                (activity as QuizActivity).questions.get(getPosition()).mOption
            // Resetting every option first means at most one option carries isSelect, isWrong or
            // isCorrect after any pick.
            for (model in options!!) {
                model.isSelect = false
                model.isWrong = false
                model.isCorrect = false
            }
            // Example with four options where only index 2 is flagged correct: checking rbTwo sets
            // options[1].isSelect, then collects [options[2]]. Because options[2].option !=
            // options[1].option, options[1].isWrong is set and, for a "quiz" type,
            // showAnswer(false, position, options[2].option) runs. Checking rbThree instead sets
            // options[2].isCorrect.
            when (checkedId) {
                R.id.rbOne -> {
                    options[0].isSelect = true
                    val options =
                        (activity as QuizActivity).questions.get(getPosition()).mOption
                    // Holds every option whose inner option is flagged correct, but only its first
                    // entry is used. If several options are flagged correct, only the first one
                    // counts as the right answer.
                    val collection: MutableList<Any?> = ArrayList<Any?>()
                    for (optionModel in options!!) {
                        if (optionModel.option!!.isCorrect) {
                            collection.add(optionModel)
                        }
                    }
                    // If no option is flagged correct, the pick keeps only isSelect and is scored
                    // neither right nor wrong.
                    if (collection.isNotEmpty()) {
                        // The comparison uses != on the inner option objects, which goes through
                        // their equals.
                        if ((collection.get(0) as OptionModel).option != options[0].option) {
                            options[0].isWrong = true
                            // The answer is shown only when the type of mQuizData[0] equals "quiz",
                            // ignoring case. For other types a wrong choice is only flagged on the
                            // model.
                            if ((activity as QuizActivity).mQuizData[0].type
                                    .equals("quiz", true)
                            ) {
                                ((activity as QuizActivity).mFragment as QuizPagerFragment).showAnswer(
                                    false,
                                    getPosition(),
                                    (collection[0] as OptionModel).option
                                )
                            }
                            return@setOnCheckedChangeListener
                        } else {
                            val options =
                                (activity as QuizActivity).questions.get(getPosition()).mOption
                            // The pick matches the first correct option, so it is flagged correct
                            // and no answer is shown.
                            options!![0].isCorrect = true
                            return@setOnCheckedChangeListener
                        }
                    }
                }
                // The same steps as rbOne, applied to index 1.
                R.id.rbTwo -> {
                    options[1].isSelect = true
                    val options =
                        (activity as QuizActivity).questions.get(getPosition()).mOption
                    val collection: MutableList<Any?> = ArrayList<Any?>()
                    for (optionModel in options!!) {
                        if (optionModel.option!!.isCorrect) {
                            collection.add(optionModel)
                        }
                    }
                    if (collection.isNotEmpty()) {
                        if ((collection.get(0) as OptionModel).option != options[1].option) {
                            options[1].isWrong = true
                            if ((activity as QuizActivity).mQuizData[0].type
                                    .equals("quiz", true)
                            ) {
                                ((activity as QuizActivity).mFragment as QuizPagerFragment).showAnswer(
                                    false,
                                    getPosition(),
                                    (collection[0] as OptionModel).option
                                )
                            }
                            return@setOnCheckedChangeListener
                        } else {
                            val options =
                                (activity as QuizActivity).questions.get(getPosition()).mOption
                            options!![1].isCorrect = true
                            return@setOnCheckedChangeListener
                        }
                    }
                }
                // The same steps as rbOne, applied to index 2.
                R.id.rbThree -> {
                    options[2].isSelect = true
                    val options =
                        (activity as QuizActivity).questions.get(getPosition()).mOption
                    val collection: MutableList<Any?> = ArrayList<Any?>()
                    for (optionModel in options!!) {
                        if (optionModel.option!!.isCorrect) {
                            collection.add(optionModel)
                        }
                    }
                    if (collection.isNotEmpty()) {
                        if ((collection.get(0) as OptionModel).option != options[2].option) {
                            options[2].isWrong = true
                            if ((activity as QuizActivity).mQuizData[0].type
                                    .equals("quiz", true)
                            ) {
                                ((activity as QuizActivity).mFragment as QuizPagerFragment).showAnswer(
                                    false,
                                    getPosition(),
                                    (collection[0] as OptionModel).option
                                )
                            }
                            return@setOnCheckedChangeListener
                        } else {
                            val options =
                                (activity as QuizActivity).questions.get(getPosition()).mOption
                            options!![2].isCorrect = true
                            return@setOnCheckedChangeListener
                        }
                    }
                }
                // The same steps as rbOne, applied to index 3.
                R.id.rbFour -> {
                    options[3].isSelect = true
                    val options =
                        (activity as QuizActivity).questions.get(getPosition()).mOption
                    val collection: MutableList<Any?> = ArrayList<Any?>()
                    for (optionModel in options!!) {
                        if (optionModel.option!!.isCorrect) {
                            collection.add(optionModel)
                        }
                    }
                    if (collection.isNotEmpty()) {
                        if ((collection.get(0) as OptionModel).option != options[3].option) {
                            options[3].isWrong = true
                            if ((activity as QuizActivity).mQuizData[0].type
                                    .equals("quiz", true)
                            ) {
                                ((activity as QuizActivity).mFragment as QuizPagerFragment).showAnswer(
                                    false,
                                    getPosition(),
                                    (collection[0] as OptionModel).option
                                )
                            }
                            return@setOnCheckedChangeListener
                        } else {
                            val options =
                                (activity as QuizActivity).questions.get(getPosition()).mOption
                            options!![3].isCorrect = true
                            return@setOnCheckedChangeListener
                        }
                    }
                }
                else ->
                    return@setOnCheckedChangeListener
            }

        }


        // The root belongs to the binding kept in the field, so later code can still reach the
        // views through binding.
        return binding!!.root
    }

    /**
     * The drawable lookup goes through the fragment's own activity, so a page the system recreates
     * without a listener binds too.
     */
    private fun QuizQuestionBaseBinding.bindQuestion() {
        // Reads the question at the field position. An index outside the activity's list throws
        // here, before any view is returned.
        tvQuestion.text =
            (activity as QuizActivity).questions[position].mQuestion!!.questionName
        // A mandatory question gets the mandatory background and any other question gets the
        // normal one, so a reused layout never keeps a stale background.
        if ((activity as QuizActivity).questions[position].mQuestion!!.isMandotory) {
            llScrollView.background = ContextCompat.getDrawable(
                requireActivity(),
                (R.drawable.background_mandatory)
            )

        } else {
            llScrollView.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.background_normal)
        }
        // Only indices 0 to 3 have a matching button, so a fifth or later option is not shown.
        // Buttons with no option keep whatever visibility the layout gives them.
        for (index in (activity as QuizActivity).questions[position].mOption!!
            .indices) {
            when (index) {
                0 -> {
                    rbOne.visibility = ViewGroup.VISIBLE
                    // If option is null, the safe call yields null and the string concatenation
                    // shows the label as "a) null".
                    rbOne.text = "a) " + (activity as QuizActivity).questions[position].mOption!![0].option?.optionName

                }
                1 -> {
                    rbTwo.visibility = ViewGroup.VISIBLE
                    rbTwo.text = "b) " + (activity as QuizActivity).questions[position].mOption!![1].option?.optionName
                }
                2 -> {
                    rbThree.visibility = ViewGroup.VISIBLE
                    rbThree.text = "c) " + (activity as QuizActivity).questions[position].mOption!![2].option?.optionName
                }
                3 -> {
                    rbFour.visibility = ViewGroup.VISIBLE
                    rbFour.text = "d) " + (activity as QuizActivity).questions[position].mOption!![3].option?.optionName
                }
            }
        }
    }


    /**
     * Emptied on each onDestroyView. While it is null, clearViewCache does nothing.
     */
    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has torn down the view, so cached entries do not outlive the
        // view.
        clearViewCache()
    }
}
