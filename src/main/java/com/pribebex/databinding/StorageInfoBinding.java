/*
 * Wraps the storage info layout: a FrameLayout root plus eight views looked up by the ids in
 * viewIdMap, covering a storage set and an sdcard set. The public constructor gets a nine-slot
 * array from mapBindings. The private constructor casts slots 1 to 8 into MemoryDialogBinding,
 * tags the root and calls invalidateAll. No variables or observed fields exist, so the binding's
 * only state is dirtyFlags.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

public class StorageInfoBinding extends MemoryDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.externalStorageBar, 1);
        viewIdMap.put(R.id.storage_name, 2);
        viewIdMap.put(R.id.memory_bar, 3);
        viewIdMap.put(R.id.memory_status, 4);
        viewIdMap.put(R.id.sdcardStorageBar, 5);
        viewIdMap.put(R.id.sdcardStorage_name, 6);
        viewIdMap.put(R.id.sdcardMemory_bar, 7);
        viewIdMap.put(R.id.sdcardMemory_status, 8);
    }

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts at -1, all bits set; invalidateAll at the end of construction replaces it with 1, and
     * executeBindings with 0.
     */
    private long dirtyFlags = -1;

    public StorageInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private StorageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is 1, 3, 4, 7, 8, 5, 6, 2 to match the superclass parameters; slots 1 and
        // 5 are LinearLayouts, slots 3 and 7 are ProgressBars, and the rest are TextViews.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root FrameLayout's tag is cleared before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Held under the lock shared with executeBindings, so a set and a clear never overlap.
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; every id returns true with nothing stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to the views, so this just resets the flag to 0.
            this.dirtyFlags = 0;
        }
    }
}
