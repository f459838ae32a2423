/*
 * Binds the lesson list layout by mapping seven view slots through mapBindings. Slot 0 is kept as
 * the private rootLayout and slots 1 to 6 go to CourseSummaryBinding. With no variables or
 * observable fields, the binding only tracks mDirtyFlags. The constructor calls invalidateAll,
 * which sets the flag to 1 and calls requestRebind, and executeBindings later clears it.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pribebex.R;

public class LessonListBinding extends CourseSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * This is the view at slot 0. The cast to RelativeLayout means that a different view type
     * there throws ClassCastException during construction.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LessonListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }

    private LessonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base argument order differs from the slot order: bindings[6]
        // (lessonDetailRecyclerView) is passed before bindings[4] (lessonRecycler).
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[5], (RecyclerView) bindings[4], (RelativeLayout) bindings[3], (Toolbar) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll writes with, so a flag set on
            // another thread is seen here.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.markedEventsNavigationBar, 3);
        sViewsWithIds.put(R.id.lessonRecycler, 4);
        sViewsWithIds.put(R.id.lessonName, 5);
        sViewsWithIds.put(R.id.lessonDetailRecyclerView, 6);
    }
}
