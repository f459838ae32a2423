/*
 * Resolves the slide layout's touch image, progress bar and title chip into
 * DocumentViewBindingBase. A four-slot mapBindings array (root at 0, touchImage at 1, progressBar
 * at 2, imageSlideTitleChip at 3) is cast in the base's parameter order. The root is then
 * re-tagged for this binding and invalidated. Its only state is mDirtyFlags, which invalidateAll
 * sets and executeBindings clears under the instance lock.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.pribebex.R;
import com.pribebex.activity.docviewer.ppt.ImageViewTouch;

/**
 * Binding for layout/item_ppt_slide. It has no variables, so it only resolves views.
 */
public class SlideImageBinding extends DocumentViewBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touchImage, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.imageSlideTitleChip, 3);
    }

    /**
     * All bits are set at construction, so a rebind is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public SlideImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SlideImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is chip, progress bar, then image, so slot 3 goes first. A view that is
        // not an ImageViewTouch throws ClassCastException.
        super(bindingComponent, root, 0
                , (Chip) bindings[3]
                , (ProgressBar) bindings[2]
                , (ImageViewTouch) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so the rebind only clears the flag.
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
        // Accepts any id and stores nothing.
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
        // No observable fields exist, so no rebind is triggered.
        return false;
    }
}
