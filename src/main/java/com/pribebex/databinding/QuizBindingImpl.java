/*
 * Resolves the quiz screen's views into the typed fields of QuizBindingBase and binds no data
 * variables. The public constructor has mapBindings fill an eight-slot array from sViewsWithIds,
 * and the private constructor casts those slots into the base constructor, hands the root's tag to
 * this binding and invalidates. Rebinding is only a dirty-flag cycle under the instance lock:
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pribebex.R;

/**
 * Binding for layout/fragment_quiz.
 */
public class QuizBindingImpl extends QuizBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is the slot index the constructor casts. Keep the two in step, or a field
        // gets the wrong view or the cast throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backFbButton, 1);
        sViewsWithIds.put(R.id.quizTitle, 2);
        sViewsWithIds.put(R.id.quizQuestion, 3);
        sViewsWithIds.put(R.id.questionPager, 4);
        sViewsWithIds.put(R.id.prevQuestion, 5);
        sViewsWithIds.put(R.id.nextQuestion, 6);
        sViewsWithIds.put(R.id.submitButton, 7);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * All bits are set at construction, so hasPendingBindings is true until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    public QuizBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root LinearLayout at index 0, plus the seven ids at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private QuizBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // nextQuestion from slot 6 comes before prevQuestion from slot 5. The count of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
                , (FloatingActionButton) bindings[1]
                , (Button) bindings[6]
                , (Button) bindings[5]
                , (ViewPager) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (Button) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag so that setRootTag can attach this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first rebind is pending.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing a value, because the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so this only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
