/*
 * Binds a loading layout with a FrameLayout root and one ProgressBar. mapBindings fills a two-slot
 * array: slot 0 is the root and slot 1 is the view with id progressBarLoadingRecite. Those become
 * the frameLayout and progressBar fields of LoadingBaseBinding. Construction ends with
 * invalidateAll, leaving one dirty bit that executeBindings clears.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

public class LoadingReciteBinding extends LoadingBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Only the progress bar is looked up by id; the root needs no entry because it takes slot
        // 0.
        viewIdMap.put(R.id.progressBarLoadingRecite, 1);
    }

    private long dirtyFlags = -1;

    public LoadingReciteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    private LoadingReciteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (ProgressBar) bindings[1]);
        // frameLayout is the root here, so this clears the root's tag before setRootTag places the
        // binding on it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No variables exist; any id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag so hasPendingBindings returns false; no view is updated.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
