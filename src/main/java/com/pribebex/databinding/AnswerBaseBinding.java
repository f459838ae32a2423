/*
 * Abstract base for the answer layout's binding, exposing the answer and explanation text views to
 * callers through public final fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pribebex.util.design.TextViewRobotoBold;

public abstract class AnswerBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextViewRobotoBold answerText;
    @NonNull
    public final TextViewRobotoBold explanationText;

    /**
     * Subclasses pass four views from their mapped array; title and yesText are accepted, but only
     * the two text views are kept.
     */
    protected AnswerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextViewRobotoBold title
            , TextViewRobotoBold answerText
            , TextViewRobotoBold explanationText
            , Button yesText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerText = answerText;
        this.explanationText = explanationText;
    }

}
