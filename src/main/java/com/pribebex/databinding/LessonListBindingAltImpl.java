/*
 * Maps the seven view slots of the lesson list layout into CourseSummaryBinding and the rootLayout
 * field, then keeps only a dirty flag. mapBindings fills the array from the id table in the static
 * block. The private constructor casts each slot, clears the root's tag and calls setRootTag, and
 * invalidateAll schedules the first rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pribebex.R;

public class LessonListBindingAltImpl extends CourseSummaryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * The flag is -1 before the first pass, 1 after invalidateAll, and 0 once executeBindings has
     * run.
     */
    private long mDirtyFlags = -1L;

    public LessonListBindingAltImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: slot 0 holds the root and slots 1 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LessonListBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, app_bar is put at 1, so bindings[1] is cast to AppBarLayout as the first
        // view argument.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[5], (RecyclerView) bindings[4], (RelativeLayout) bindings[3], (Toolbar) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, because super was given 0 local fields, so no change
        // triggers a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.markedEventsNavigationBar, 3);
        sViewsWithIds.put(R.id.lessonRecycler, 4);
        sViewsWithIds.put(R.id.lessonName, 5);
        sViewsWithIds.put(R.id.lessonDetailRecyclerView, 6);
    }
}
