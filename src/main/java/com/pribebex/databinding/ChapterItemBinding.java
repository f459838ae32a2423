/*
 * Maps an inflated chapter row into the view fields of ChapterBindingBase. The public constructor
 * has mapBindings gather the views into an array. The private constructor casts each slot into the
 * base, tags the root and marks the binding dirty. After that, hasPendingBindings and
 * executeBindings read and reset mDirtyFlags under the instance lock.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pribebex.R;

/**
 * Holds the chapter row's views (item_video_pdf in layout and layout-land). No variables or
 * observable fields are bound, so executeBindings only clears the flag.
 */
public class ChapterItemBinding extends ChapterBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Begins at -1 so that a pending binding is reported from construction until executeBindings
     * writes 0.
     */
    private long mDirtyFlags = -1L;

    public ChapterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is index 0 for the root plus the seven ids put into sViewsWithIds in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: bindings[1]
        // (chapterTitle) comes first and the root at bindings[0] comes second.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RelativeLayout) bindings[0], (FrameLayout) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[3], (TextView) bindings[4], (ImageView) bindings[7], (TextView) bindings[2]);

        rootLayout.setTag(null);
        setRootTag(root);

        // Sets the flag to 1 and calls requestRebind, which later leads to executeBindings
        // clearing it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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

        sViewsWithIds.put(R.id.chapterTitle, 1);

        sViewsWithIds.put(R.id.versionChip, 2);

        sViewsWithIds.put(R.id.progressBarLoadingRecite, 3);
        sViewsWithIds.put(R.id.progressText, 4);

        sViewsWithIds.put(R.id.lastFrame, 5);
        sViewsWithIds.put(R.id.playImageView, 6);
        sViewsWithIds.put(R.id.tickView, 7);
    }
}
