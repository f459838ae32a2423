/*
 * Binds the chapter row layout by collecting its eight view slots through mapBindings and passing
 * them, cast to their widget types, into ChapterBindingBase. Nothing is bound from data:
 * setVariable stores nothing and onFieldChange never asks for a rebind. The only state is
 * therefore mDirtyFlags, which is guarded by synchronized blocks.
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

public class ChapterItemBindingImpl extends ChapterBindingBase {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 means pending from construction; invalidateAll then sets it to 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ChapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots come from the static ids. For example, versionChip is put at 2, so bindings[2] is
        // the last argument. Changing a put index means changing the matching cast here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RelativeLayout) bindings[0], (FrameLayout) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[3], (TextView) bindings[4], (ImageView) bindings[7], (TextView) bindings[2]);

        // Clears the root layout's tag before setRootTag attaches this binding to the root view.
        rootLayout.setTag(null);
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
        // Reports every id as handled, although no value is kept.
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
