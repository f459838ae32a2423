/*
 * Creates a binding for a layout with two TextViews, storageAddress and browseTextView, under a
 * LinearLayout root. mapBindings fills a 3-slot array, and the private constructor hands the two
 * TextViews to AbstractTextPairBinding and keeps the root itself. Rebind bookkeeping is a single
 * dirty flag guarded by the instance lock.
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

import com.pribebex.R;

public class StorageBrowseBindingImpl extends AbstractTextPairBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // storageAddress is slot 1 and browseTextView slot 2, the indexes the private constructor
    // reads.
    viewsWithIds.put(R.id.storageAddress, 1);
    viewsWithIds.put(R.id.browseTextView, 2);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  public StorageBrowseBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private StorageBrowseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes browseTextView (slot 2) before storageAddress (slot 1); both are TextViews, so
    // swapping them still compiles but exchanges the views the base receives.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Slot 0, the root, is kept in this class and must be assigned before setTag below.
    this.rootLayout = (LinearLayout) bindings[0];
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
