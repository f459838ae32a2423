/*
 * Keeps the five views of the instruction screen in public final fields, each filled once by a
 * subclass constructor. The constructor first passes the component, root and observed-field count
 * to ViewDataBinding, then stores each view in the field of the same name. The arguments are
 * positional and three of them are TextViews, so swapping them compiles but binds the wrong view.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base of the fragment_instruction binding, shared by the chapter instruction screen and the
 * quiz instruction page: name, question count, HTML instructions, a back button and a Start button.
 */
public abstract class QuizIntroBaseBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton backFab;
    @NonNull
    public final Button startQuiz;
    @NonNull
    public final TextView tvInstructionText;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvQuestionCount;

    /**
     * QuizIntroBinding passes slot 5 as startQuiz and slot 4 as tvInstructionText, so the slot
     * order differs from this parameter order.
     */
    protected QuizIntroBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton backFab
            , Button startQuiz
            , TextView tvInstructionText
            , TextView tvName
            , TextView tvQuestionCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backFab = backFab;
        this.startQuiz = startQuiz;
        this.tvInstructionText = tvInstructionText;
        this.tvName = tvName;
        this.tvQuestionCount = tvQuestionCount;
    }
}
