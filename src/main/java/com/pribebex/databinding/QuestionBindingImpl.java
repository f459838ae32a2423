/*
 * Binds the question page layout with no data expressions. mapBindings fills eight slots from
 * sViewsWithIds, with the ScrollView root in slot 0. The private constructor casts slots 1 to 7
 * into QuizQuestionBaseBinding's parameters, moves the root tag to this binding and marks it
 * dirty. mDirtyFlags, read and written under the instance lock, is the only state that changes
 * afterward.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

/**
 * Binding for layout/fragment_question.
 */
public class QuestionBindingImpl extends QuizQuestionBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null, so no include tags are mapped to nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These indices must agree with the casts in the private constructor.
        sViewsWithIds.put(R.id.llScrollView, 1);
        sViewsWithIds.put(R.id.tvQuestion, 2);
        sViewsWithIds.put(R.id.optionGroup, 3);
        sViewsWithIds.put(R.id.rbOne, 4);
        sViewsWithIds.put(R.id.rbTwo, 5);
        sViewsWithIds.put(R.id.rbThree, 6);
        sViewsWithIds.put(R.id.rbFour, 7);
    }

    @NonNull
    private final ScrollView rootLayout;
    private long mDirtyFlags = -1L;

    public QuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private QuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters run in id-name order, so the radio buttons arrive as rbFour 7, rbOne 4,
        // rbThree 6 and rbTwo 5. All four are RadioButtons, so a wrong index still compiles but
        // binds the wrong option.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RadioGroup) bindings[3]
                , (RadioButton) bindings[7]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[6]
                , (RadioButton) bindings[5]
                , (TextView) bindings[2]);
        this.rootLayout = (ScrollView) bindings[0];
        // The tag that mapBindings read is cleared before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings zeros the flag, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; any id reports true and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
