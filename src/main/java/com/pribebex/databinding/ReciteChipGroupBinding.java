/*
 * Resolves the chip group and the loading progress bar of its layout into ChipGroupBindingBase,
 * with no data variables. mapBindings fills a three-slot array from sViewsWithIds, and the private
 * constructor casts those slots, tags the root and invalidates. mDirtyFlags, declared at the
 * bottom, starts with all bits set. It is changed under the instance lock: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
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

import com.google.android.material.chip.ChipGroup;
import com.pribebex.R;

/**
 * Binds the course group selector layout. It has no variables.
 */
public class ReciteChipGroupBinding extends ChipGroupBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the FrameLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chipGroup, 1);
    sViewsWithIds.put(R.id.progressBarLoadingRecite, 2);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  public ReciteChipGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, chipGroup at 1 and progressBarLoadingRecite at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ReciteChipGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 must be a ChipGroup and slot 2 a ProgressBar, or the casts throw ClassCastException.
    super(bindingComponent, root, 0
        , (ChipGroup) bindings[1]
        , (ProgressBar) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's tag so that setRootTag can attach this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no rebind is triggered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to bind beyond clearing the flag.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
