/*
 * Resolves the four views with ids in the about dialog once, from the root, and passes them to
 * AboutDialogBindingBase; no variables are bound. mDirtyFlags is the only state. invalidateAll
 * sets it to 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.pribebex.R;

/**
 * Binds about_dialog in layout-land and layout-xlarge-land, with the same ids as AboutDialogBinding.
 */
public class AppVersionBinding extends AboutDialogBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the array mapBindings returns; slot 0 is the root, so the ids
        // take 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewAppVersion, 1);
        sViewsWithIds.put(R.id.textViewDbVersion, 2);
        sViewsWithIds.put(R.id.textViewCopyright, 3);
        sViewsWithIds.put(R.id.buttonClose, 4);
    }

    /**
     * Every read and write is under synchronized (this); the constructor's invalidateAll replaces
     * the initial -1 with 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public AppVersionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AppVersionBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        super(dataBindingComponent, root, 0, (View) dataBindings[4], (Chip) dataBindings[1], (TextView) dataBindings[3], (Chip) dataBindings[2]);
        this.rootLayout = (LinearLayout) dataBindings[0];
        // Clears the root's layout tag; setRootTag then records this binding on the root view.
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
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and nothing is stored.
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
}
