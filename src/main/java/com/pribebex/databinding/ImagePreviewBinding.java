/*
 * Binds the image preview layout. mapBindings gathers the RelativeLayout root and two id-tagged
 * views into three slots. The private constructor hands the PhotoView and ProgressBar to the base
 * class and keeps the root. No variables are bound, so executeBindings only resets the dirty flag.
 * Construction ends with invalidateAll, which sets the flag and requests a rebind.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.pribebex.R;

public class ImagePreviewBinding extends PhotoViewBaseBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Values are array slots: the loading indicator sits in slot 1 and the image in slot 2,
        // and the constructor casts them back by those indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_indicator, 1);
        sViewsWithIds.put(R.id.image, 2);
    }

    /**
     * Starting at -1 makes hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    public ImagePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    private ImagePreviewBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        // The base constructor takes the image first and then the progress bar, so slot 2 is
        // passed before slot 1 here.
        super(dataBindingComponent, root, 0, (PhotoView) dataBindings[2], (ProgressBar) dataBindings[1]);
        this.rootLayout = (RelativeLayout) dataBindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
