/*
 * Resolves the quiz result layout's views into QuizResultBindingBase. The public constructor has
 * mapBindings fill a twenty-slot array from sViewsWithIds. The private constructor casts those
 * slots in the base's parameter order, then tags the root and invalidates. mDirtyFlags is the only
 * mutable state, and invalidateAll, hasPendingBindings and executeBindings touch it only under the
 * instance lock.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pribebex.R;
import com.pribebex.util.design.TextViewRobotoBold;

/**
 * Binds the quiz result layout. It has no variables and no observable fields, so a rebind only
 * clears mDirtyFlags.
 */
public class QuizResultBindingImpl extends QuizResultBindingBase {

    /**
     * There are no included layouts, so mapBindings resolves only the ids listed in sViewsWithIds.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Non-zero at construction, so the binding counts as pending until first executed.
     */
    private long mDirtyFlags = -1L;

    public QuizResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root LinearLayout at index 0, plus the nineteen ids at 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private QuizResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. bindings[15]
        // (R.id.answer) comes first and becomes answer, and bindings[1] (R.id.backFbButton) comes
        // second. Most casts share one type, so a swapped index compiles but binds the wrong view.
        // A view whose layout type differs throws ClassCastException here.
        super(bindingComponent, root, 0, (TextViewRobotoBold) bindings[15], (FloatingActionButton) bindings[1], (LinearLayout) bindings[11], (LinearLayout) bindings[2], (AppCompatButton) bindings[10], (AppCompatButton) bindings[19], (TextViewRobotoBold) bindings[16], (TextViewRobotoBold) bindings[5], (TextViewRobotoBold) bindings[6], (TextViewRobotoBold) bindings[12], (TextViewRobotoBold) bindings[9], (TextViewRobotoBold) bindings[4], (TextViewRobotoBold) bindings[3], (TextViewRobotoBold) bindings[7], (TextViewRobotoBold) bindings[14], (TextViewRobotoBold) bindings[18], (TextViewRobotoBold) bindings[8], (TextViewRobotoBold) bindings[13], (TextViewRobotoBold) bindings[17]);

        rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding.
        rootLayout.setTag(null);
        setRootTag(root);

        // Sets the flag to 1 and requests a rebind, and the first executeBindings clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The layout has no expressions, so clearing the flag is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            // The flag is copied under the lock and returned after it is released, so a concurrent
            // invalidateAll cannot tear the read.
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        // Returns true for any variable id without storing a value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings reads under.
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never asks for a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // Slot numbers here are the indices read in the constructor. Keep the two in step.
        sViewsWithIds.put(R.id.backFbButton, 1);
        sViewsWithIds.put(R.id.llTest, 2);

        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvScore, 4);
        sViewsWithIds.put(R.id.tvCorrect, 5);
        sViewsWithIds.put(R.id.tvICorrect, 6);
        sViewsWithIds.put(R.id.tvUCorrect, 7);
        // Slot 8 goes to the base constructor's txtHolder parameter.
        sViewsWithIds.put(R.id.txtHolder, 8);

        sViewsWithIds.put(R.id.tvResult, 9);
        sViewsWithIds.put(R.id.okButton, 10);

        sViewsWithIds.put(R.id.llQuiz, 11);
        sViewsWithIds.put(R.id.tvQTitle, 12);

        sViewsWithIds.put(R.id.unAnswer, 13);
        sViewsWithIds.put(R.id.tvUnAnswer, 14);
        // answer and tvAnswer are distinct ids with distinct slots. The constructor sends slot 15
        // to answer and slot 16 to tvAnswer, and the pairs unAnswer and tvUnAnswer, and wrong and
        // tvWrong, work the same way.
        sViewsWithIds.put(R.id.answer, 15);
        sViewsWithIds.put(R.id.tvAnswer, 16);
        sViewsWithIds.put(R.id.wrong, 17);
        sViewsWithIds.put(R.id.tvWrong, 18);
        // The highest slot is 19, so the array size of 20 in the public constructor must grow with
        // any id added here.
        sViewsWithIds.put(R.id.quizOkButton, 19);
    }
}
