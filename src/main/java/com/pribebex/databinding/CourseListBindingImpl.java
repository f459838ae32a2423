/*
 * Resolves the course screen's six views with ids from the inflated root, passes them to
 * CourseListBaseBinding and keeps the CoordinatorLayout root for itself. Since no variables are
 * bound, the only state is mDirtyFlags. invalidateAll sets it to 1 and asks for a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is set.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pribebex.R;

/**
 * Binds activity_course in layout, layout-land and layout-xlarge-land, which share their ids. It has
 * no variables, so it only resolves views and keeps the dirty flag.
 */
public class CourseListBindingImpl extends CourseListBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers 1 to 6 go to toolbar, list, spinner and the retry views, leaving 0 for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.retryBlock, 4);
        sViewsWithIds.put(R.id.retryMessage, 5);
        sViewsWithIds.put(R.id.retryButton, 6);
    }

    /**
     * Accessed only under synchronized (this); the constructor's invalidateAll turns the initial
     * -1 into 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout rootLayout;

    public CourseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base parameters as 3 progressBar, 2 recyclerView, 4 retryBlock, 6
        // retryButton, 5 retryMessage and 1 toolbar, matching sViewsWithIds.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
                , (LinearLayout) bindings[4]
                , (MaterialButton) bindings[6]
                , (TextView) bindings[5]
                , (Toolbar) bindings[1]
        );
        // The CoordinatorLayout root stays private and is not passed to the base class.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view once its layout tag has been cleared.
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
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
