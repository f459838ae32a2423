/*
 * Resolves the six views with ids on a course card from the inflated root, passes them to
 * ProgressCardBindingBase and keeps the FrameLayout root for itself. Nothing is bound from data.
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings only clears the
 * mark, and hasPendingBindings reports it.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.pribebex.R;

/**
 * Binds item_course in layout, layout-land and layout-xlarge-land, which share their ids. It has no
 * variables, so it only resolves views and keeps the dirty flag.
 */
public class CourseCardBindingImpl extends ProgressCardBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets its own slot from 1 to 6; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.chip, 2);
        sViewsWithIds.put(R.id.valueView, 3);
        sViewsWithIds.put(R.id.labelView, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.actionButton, 6);
    }

    /**
     * Guarded by synchronized (this); the initial -1 is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;

    public CourseCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order as slots 2 (chip), 1 (cardView), 4 (labelView), 3
        // (valueView), 5 (progressBar) and 6 (actionButton); a change to sViewsWithIds has to be
        // matched here.
        super(bindingComponent, root, 0
                , (Chip) bindings[2]
                , (CardView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ProgressBar) bindings[5]
                , (MaterialButton) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // The layout tag is cleared, and setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        // Accepts any id; no value is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
