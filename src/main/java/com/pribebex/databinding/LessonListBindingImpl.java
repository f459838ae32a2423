/*
 * Gives typed access to the lesson list layout. mapBindings walks the inflated tree and returns
 * seven slots, which the private constructor casts and passes to CourseSummaryBinding, keeping
 * slot 0 as rootLayout. The binding has no data of its own, so executeBindings, hasPendingBindings
 * and invalidateAll only exchange the mDirtyFlags value under the instance lock.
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

public class LessonListBindingImpl extends CourseSummaryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LessonListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null, so mapBindings maps no included layouts; only ids in sViewsWithIds
        // land in numbered slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LessonListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar at slot 2 is passed last, and the markedEventsNavigationBar RelativeLayout
        // at slot 3 is passed just before it.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[5], (RecyclerView) bindings[4], (RelativeLayout) bindings[3], (Toolbar) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into views, so a pass only marks the binding clean.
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
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // These slot numbers fix the indexes that the constructor casts. An id absent from the
        // layout leaves its slot null.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.markedEventsNavigationBar, 3);
        sViewsWithIds.put(R.id.lessonRecycler, 4);
        sViewsWithIds.put(R.id.lessonName, 5);
        sViewsWithIds.put(R.id.lessonDetailRecyclerView, 6);
    }
}
