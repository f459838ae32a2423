/*
 * Maps the file viewer layout's 14 identified views and its root into a 15-slot array, then hands
 * them to MediaDetailBindingBase in that class's parameter order. No data expressions are bound,
 * so mDirtyFlags, guarded by the instance lock, is the whole state. The private constructor moves
 * the root tag to this binding and calls invalidateAll, which sets the flag and requests a rebind.
 * executeBindings only clears the flag, and hasPendingBindings tests it.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pribebex.R;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.design.TextViewRobotoBold;

/**
 * Same layout mapping as MediaDetailBindingImpl: 14 ids in slots 1 to 14, with the root in slot 0.
 */
public class MediaDetailBindingLandImpl extends MediaDetailBindingBase {
  /**
   * Null, so mapBindings creates no nested bindings for include tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    // These numbers are the indices the private constructor casts. Each view must have the cast
    // type at its index, or construction throws ClassCastException.
    viewsWithIds.put(R.id.app_bar, 1);
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(R.id.cardView, 3);
    viewsWithIds.put(R.id.contentView, 4);
    viewsWithIds.put(R.id.betterVideoPlayer, 5);
    viewsWithIds.put(R.id.fileViewer, 6);
    viewsWithIds.put(R.id.completeChip, 7);
    viewsWithIds.put(R.id.gifImageView, 8);
    viewsWithIds.put(R.id.pptControlView, 9);
    viewsWithIds.put(R.id.prevSlide, 10);
    viewsWithIds.put(R.id.nextSlide, 11);
    viewsWithIds.put(R.id.mediaContent, 12);
    viewsWithIds.put(R.id.noMediaAvail, 13);
    viewsWithIds.put(R.id.progressBar, 14);
  }

  /**
   * mapBindings runs before any field of this class exists and returns the filled array to the
   * private constructor.
   */
  public MediaDetailBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size is 15: the root plus 14 ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
  }
  /**
   * Field initializers, including mDirtyFlags declared at the end of the class, run after super()
   * returns and before the lines below. Its all-ones start value is therefore replaced by the 1
   * that invalidateAll writes, not the other way round.
   */
  private MediaDetailBindingLandImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base constructor's parameter order, so slot numbers appear out of
    // sequence.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (BetterVideoPlayer) bindings[5]
        , (CardView) bindings[3]
        , (Chip) bindings[7]
        , (FrameLayout) bindings[4]
        , (RecyclerView) bindings[6]
        , (FrameLayout) bindings[8]
        , (FrameLayout) bindings[12]
        , (ImageButton) bindings[11]
        , (TextViewRobotoBold) bindings[13]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[9]
        , (ImageButton) bindings[10]
        , (ProgressBar) bindings[14]
        , (Toolbar) bindings[2]
        );
    // rootLayout (the root) comes from the base class and is only usable after super() returns.
    this.rootLayout.setTag(null);
    // This follows setTag(null), which cleared the tag that mapBindings had read. setRootTag then
    // stores this binding on root.
    setRootTag(root);
    // The flag is 0x1 after this, so the first rebind is pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is written under the instance lock shared with its readers.
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released, once the flag write is complete.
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
    // Reached only when the flag is 0, that is, after executeBindings and before any later
    // invalidateAll.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared, so nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so this never asks for a rebind.
    return false;
  }


  @Override
  protected void executeBindings() {
    // There is nothing to bind, so this only clears the flag.
    synchronized(this) {
        // Once zeroed, hasPendingBindings stays false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
