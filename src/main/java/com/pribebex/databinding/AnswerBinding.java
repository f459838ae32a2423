/*
 * Binds the answer layout, whose root is a LinearLayout holding a title, answer text, explanation
 * text and a yes button. The public constructor maps the view tree into a five-slot array, and the
 * private one casts the slots into the base class fields. Both paths end with invalidateAll, which
 * sets dirtyFlags to 1 and asks for a rebind; executeBindings later clears it. With no variables
 * or observed fields, that flag is the only state.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;
import com.pribebex.util.design.TextViewRobotoBold;

public class AnswerBinding extends AnswerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is left for the
        // root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.tvAnswer, 2);
        viewIdMap.put(R.id.tvExplanation, 3);
        viewIdMap.put(R.id.yesText, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, all bits set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;

    public AnswerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    /**
     * Slots 1 to 3 are the TextViewRobotoBold views and slot 4 is the Button, matching viewIdMap;
     * a view of another type under one of those ids would fail the cast here.
     */
    private AnswerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextViewRobotoBold) bindings[1]
                , (TextViewRobotoBold) bindings[2]
                , (TextViewRobotoBold) bindings[3]
                , (Button) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock executeBindings uses to clear it.
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into views; clearing the flag makes hasPendingBindings return
        // false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
