/*
 * Resolves the video preview layout's views into VideoPlayerBaseBinding. mapBindings fills a
 * five-slot array from sViewsWithIds, and the private constructor casts the slots in the base's
 * parameter order, re-tags the root and invalidates. mDirtyFlags is the only state, set by
 * invalidateAll and cleared by executeBindings under the instance lock. So hasPendingBindings is
 * true from construction until the first executeBindings, and after each invalidateAll.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pribebex.R;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;

/**
 * Binding for activity_video_preview in layout, layout-land and layout-xlarge-land, which share
 * their ids. It has no variables, so it only resolves views.
 */
public class VideoPlayerBindingImpl extends VideoPlayerBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.videoPlayer, 3);
        sViewsWithIds.put(R.id.doneButton, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, plus app_bar, toolbar, videoPlayer and doneButton at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base order: slot 1 (app_bar), then 4 (doneButton), 2 (toolbar) and
        // 3 (videoPlayer). A view of another type throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (Chip) bindings[4]
                , (Toolbar) bindings[2]
                , (BetterVideoPlayer) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without keeping a value.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a rebind is never requested.
        return false;
    }
}
