/*
 * Holds the views of one question page in public final fields for a subclass constructor to fill.
 * The constructor passes the component, root and observed-field count to ViewDataBinding, then
 * stores each view positionally. The four RadioButton parameters share one type, so passing them
 * in option order still compiles but binds each field to the wrong option.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one question page (fragment_question): the question text, its background block and
 * the four radio options inside optionGroup.
 */
public abstract class QuizQuestionBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llScrollView;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final RadioButton rbFour;
    @NonNull
    public final RadioButton rbOne;
    @NonNull
    public final RadioButton rbThree;
    @NonNull
    public final RadioButton rbTwo;
    @NonNull
    public final TextView tvQuestion;

    /**
     * The parameters run in alphabetical order of field name, so rbFour comes before rbOne and
     * rbTwo comes last.
     */
    protected QuizQuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llScrollView
            , RadioGroup optionGroup
            , RadioButton rbFour
            , RadioButton rbOne
            , RadioButton rbThree
            , RadioButton rbTwo
            , TextView tvQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llScrollView = llScrollView;
        this.optionGroup = optionGroup;
        this.rbFour = rbFour;
        this.rbOne = rbOne;
        this.rbThree = rbThree;
        this.rbTwo = rbTwo;
        this.tvQuestion = tvQuestion;
    }

}
