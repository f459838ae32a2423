/*
 * Holds the quiz pager screen's views as final public fields. They are assigned once by a subclass
 * constructor that passes each view in the order of the parameters below.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Views of the question pager screen (fragment_quiz): title, "Question i of n" label, the pager
 * and the back, previous, next and submit buttons.
 */
public abstract class QuizBindingBase extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton backFbButton;
    @NonNull
    public final Button nextQuestion;
    @NonNull
    public final Button prevQuestion;
    @NonNull
    public final ViewPager questionPager;
    @NonNull
    public final TextView quizQuestion;
    @NonNull
    public final TextView quizTitle;
    @NonNull
    public final Button submitButton;

    /**
     * Three parameters share Button and two share TextView. A subclass that swaps nextQuestion and
     * prevQuestion, or quizQuestion and quizTitle, still compiles but wires the wrong view to each
     * field.
     */
    protected QuizBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton backFbButton
            , Button nextQuestion
            , Button prevQuestion
            , ViewPager questionPager
            , TextView quizQuestion
            , TextView quizTitle
            , Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backFbButton = backFbButton;
        this.nextQuestion = nextQuestion;
        this.prevQuestion = prevQuestion;
        this.questionPager = questionPager;
        this.quizQuestion = quizQuestion;
        this.quizTitle = quizTitle;
        this.submitButton = submitButton;
    }

}
