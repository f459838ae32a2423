/*
 * Resolves the landscape retry layout's views into RetryLayoutBindingBase fields. The public
 * constructor asks mapBindings to fill an array from viewsWithIds, and the private constructor
 * casts each slot into the base constructor. It then hands the root's tag to this binding and
 * invalidates. The binding holds no data, so its only state is mDirtyFlags, which invalidateAll,
 * hasPendingBindings and executeBindings use under the instance lock.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribebex.R;

/**
 * Same retry layout mapping as RetryLayoutBindingImpl.
 */
public class RetryLayoutBindingLandImpl extends RetryLayoutBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Each value is the slot the constructor casts. For example, retryButton at 7 becomes the
    // Button argument and progressLayout at 1 becomes the LinearLayout.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.progressLayout, 1);
    viewsWithIds.put(R.id.disconnectedInternetImage, 2);
    viewsWithIds.put(R.id.progress, 3);
    viewsWithIds.put(R.id.textShowing, 4);
    // goToDashboard at slot 5 is cast to AppCompatButton, while retryButton at 7 is cast to a
    // plain Button, so each view must have that type in the layout.
    viewsWithIds.put(R.id.goToDashboard, 5);
    viewsWithIds.put(R.id.retryLayout, 6);
    viewsWithIds.put(R.id.retryButton, 7);
  }

  // views
  @NonNull
  private final FrameLayout rootLayout;

  public RetryLayoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 8: the root plus 7 ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private RetryLayoutBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base parameter order, not the slot order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (AppCompatButton) bindings[5]
        , (ProgressBar) bindings[3]
        , (LinearLayout) bindings[1]
        , (Button) bindings[7]
        , (RelativeLayout) bindings[6]
        , (TextView) bindings[4]
        );
    // Slot 0 holds the root FrameLayout, which is kept apart from the base fields.
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's layout tag before setRootTag tags it for this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The flag is 0x1 after this, so the first rebind is pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the lock that guards its reads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Asks the framework to run executeBindings later, and that call clears the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so nothing is stored.
    boolean variableSet = true;
    // Returning true reports the id as handled even though no value is kept.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so this never triggers a rebind.
    return false;
  }


  @Override
  protected void executeBindings() {
    // There is nothing to bind, so this only clears the flag.
    synchronized(this) {
        // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
