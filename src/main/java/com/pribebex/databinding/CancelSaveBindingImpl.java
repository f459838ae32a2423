/*
 * Looks up the cancel and save buttons under the inflated root, hands them to
 * CancelSaveBaseBinding and keeps the LinearLayout root privately. Its only state is mDirtyFlags:
 * invalidateAll sets it to 1 before requestRebind, and executeBindings resets it to 0.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

/**
 * Binds layout/dialog_fragment_department. It has no variables.
 */
public class CancelSaveBindingImpl extends CancelSaveBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the LinearLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancelButton, 1);
    sViewsWithIds.put(R.id.saveButton, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public CancelSaveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The root plus 2 ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CancelSaveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 1 and 2 match the ids in sViewsWithIds: cancel first, then save, in the base
    // constructor's order.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's layout tag; setRootTag then stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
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
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id without storing a value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changes to fields never trigger a rebind, as none are observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * Declared last, but field initialisers run before the constructor body, so invalidateAll's 1
   * replaces this -1 during construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
