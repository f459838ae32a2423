/*
 * Binds the about dialog layout. mapBindings collects the root and four id-tagged views into a
 * five-slot array. The private constructor passes four of them to the base class and keeps the
 * root LinearLayout itself. No binding variables or observed fields exist, so executeBindings only
 * clears the dirty flag and setVariable ignores its input. Construction ends with invalidateAll,
 * which marks the binding dirty and requests a rebind.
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

public class AboutDialogBinding extends AboutDialogBindingBase   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 of the mapped array is the root, so these ids take slots 1 to 4, and the count of
        // 5 given to mapBindings must stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewAppVersion, 1);
        sViewsWithIds.put(R.id.textViewDbVersion, 2);
        sViewsWithIds.put(R.id.textViewCopyright, 3);
        sViewsWithIds.put(R.id.buttonClose, 4);
    }

    /**
     * Starting at -1 rather than 0 makes hasPendingBindings report true until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public AboutDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private AboutDialogBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        super(dataBindingComponent, root, 0, (View) dataBindings[4], (Chip) dataBindings[1], (TextView) dataBindings[3], (Chip) dataBindings[2]);
        this.rootLayout = (LinearLayout) dataBindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
