/*
 * Feeds a fixed number of question pages to a ViewPager, each built from the owning
 * QuizPagerFragment and its page index. Only the page on screen is moved to the resumed state.
 */
package com.pribebex.quiz

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class QuestionPagerAdapter(private val pagerFragment: QuizPagerFragment, private val itemCount: Int, manager: FragmentManager) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return itemCount
    }

    /**
     * Each page is a new fragment for this index, so its question is chosen by position.
     */
    override fun getItem(position: Int): Fragment {
        return QuizQuestionFragment.newInstance(pagerFragment, position)
    }

    /**
     * Titles count from one, so position 0 shows "Question 1".
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return "Question " + (position + 1)
    }
}
