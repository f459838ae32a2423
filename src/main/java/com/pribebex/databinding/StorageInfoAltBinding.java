/*
 * Binds a storage info layout with a FrameLayout root and eight views: LinearLayouts, ProgressBars
 * and TextViews under the storage and sdcard ids. mapBindings fills nine slots, with slot 0 for
 * the root and slots 1 to 8 by id. The private constructor passes slots 1 to 8 to
 * MemoryDialogBinding in that class's argument order. A single dirty flag, set by invalidateAll
 * and cleared by executeBindings, is the only state.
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

public class StorageInfoAltBinding extends MemoryDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each value is the slot the view lands in; the casts in the private constructor read
        // these same numbers, so renumbering one means changing its cast.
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
    private long dirtyFlags = -1;

    public StorageInfoAltBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids mapped above.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private StorageInfoAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows MemoryDialogBinding's parameters: for example, slot 3 (memory_bar)
        // goes second as a ProgressBar and slot 2 (storage_name) goes last as a TextView. A view
        // of another type under one of these ids fails its cast.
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
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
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
        // Reports any id as set, though the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no rebind is ever requested from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; hasPendingBindings turns false until
        // invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
