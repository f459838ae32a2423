/*
 * Keeps the quiz result screen's views in public final fields, set once by a subclass constructor.
 * The views include two LinearLayout groups, llTest and llQuiz, two AppCompatButtons, a back
 * FloatingActionButton, and many TextViewRobotoBold labels. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding, then copies each kept parameter
 * into the field of the same name. Subclasses reach the views only through these fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pribebex.util.design.TextViewRobotoBold;

/**
 * Exposes the quiz result screen's views. Most of them are the same TextViewRobotoBold type, so the
 * compiler cannot catch a mix-up in argument order.
 */
public abstract class QuizResultBindingBase extends ViewDataBinding {
    @NonNull
    public final TextViewRobotoBold answer;
    @NonNull
    public final FloatingActionButton backFbButton;
    @NonNull
    public final LinearLayout llQuiz;
    @NonNull
    public final LinearLayout llTest;
    @NonNull
    public final AppCompatButton okButton;
    @NonNull
    public final AppCompatButton quizOkButton;
    @NonNull
    public final TextViewRobotoBold tvCorrect;
    @NonNull
    public final TextViewRobotoBold tvICorrect;
    @NonNull
    public final TextViewRobotoBold tvQTitle;
    @NonNull
    public final TextViewRobotoBold tvResult;
    @NonNull
    public final TextViewRobotoBold tvScore;
    @NonNull
    public final TextViewRobotoBold tvTitle;
    @NonNull
    public final TextViewRobotoBold tvUCorrect;
    @NonNull
    public final TextViewRobotoBold unAnswer;
    @NonNull
    public final TextViewRobotoBold wrong;

    /**
     * Arguments are positional and many share one type. Passing views in the wrong order still
     * compiles, but binds the wrong TextView to a field. For example, tvTitle must receive the
     * view mapped from R.id.tvTitle.
     */
    protected QuizResultBindingBase(Object bindingComponent, View root, int localFieldCount, TextViewRobotoBold answer, FloatingActionButton backFbButton, LinearLayout llQuiz, LinearLayout llTest, AppCompatButton okButton, AppCompatButton quizOkButton, TextViewRobotoBold tvAnswer, TextViewRobotoBold tvCorrect, TextViewRobotoBold tvICorrect, TextViewRobotoBold tvQTitle, TextViewRobotoBold tvResult, TextViewRobotoBold tvScore, TextViewRobotoBold tvTitle, TextViewRobotoBold tvUCorrect, TextViewRobotoBold tvUnAnswer, TextViewRobotoBold tvWrong, TextViewRobotoBold txtHolder, TextViewRobotoBold unAnswer, TextViewRobotoBold wrong) {
        // ViewDataBinding is initialised before any view field is stored, so the fields are set
        // only after the base binding exists.
        super(bindingComponent, root, localFieldCount);

        // Each field takes the parameter of the same name, so the caller's argument order alone
        // decides which view lands in which field.
        this.answer = answer;
        this.backFbButton = backFbButton;
        this.llQuiz = llQuiz;
        this.llTest = llTest;
        this.okButton = okButton;
        this.quizOkButton = quizOkButton;
        this.tvCorrect = tvCorrect;
        this.tvICorrect = tvICorrect;
        this.tvQTitle = tvQTitle;
        this.tvResult = tvResult;
        this.tvScore = tvScore;
        this.tvTitle = tvTitle;
        this.tvUCorrect = tvUCorrect;
        this.unAnswer = unAnswer;
        this.wrong = wrong;
    }
}
