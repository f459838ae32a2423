/*
 * Finds the dialog's two texts and three buttons under the inflated root, passes them to
 * ConfirmDialogBaseBinding and keeps the LinearLayout root itself. The static block fills the
 * id-to-slot table before any instance exists. The constructor then reads the slots and calls
 * invalidateAll, so a rebind stays pending until executeBindings clears the flag.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

/**
 * Holds the views of the dialog_delete layout. It binds no variables, so a rebind only clears the
 * dirty flag.
 */
public class ConfirmDialogBindingImpl extends ConfirmDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Read and written only under synchronized (this); the constructor's invalidateAll replaces
     * the initial -1 with 1.
     */
    private long mDirtyFlags = -1L;

    public ConfirmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0, plus the five ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the fields as 3 cancelButton, 1 firstText, 5 okButton, 2 secondText and 4
        // yesButton, following the base constructor's parameter order.
        super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[1], (Button) bindings[5], (TextView) bindings[2], (Button) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After the root's layout tag is cleared, setRootTag records this binding on the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        // Every id is accepted and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Slot numbers must stay in step with the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firstText, 1);
        sViewsWithIds.put(R.id.secondText, 2);
        sViewsWithIds.put(R.id.cancelButton, 3);
        sViewsWithIds.put(R.id.yesButton, 4);
        sViewsWithIds.put(R.id.okButton, 5);
    }
}
