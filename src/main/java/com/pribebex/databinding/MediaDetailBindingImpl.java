/*
 * Creates the binding for a media detail screen: the public constructor has
 * ViewDataBinding.mapBindings collect the root and 14 views found by id into a 15-slot array. The
 * private constructor then casts each slot into MediaDetailBindingBase, tags the root and requests
 * a first rebind. mDirtyFlags is the only state; invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it, each under the instance lock.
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
 * Binds the media detail layout through MediaDetailBindingBase. It has no variables, so it
 * only resolves views and keeps the dirty flag.
 */
public class MediaDetailBindingImpl extends MediaDetailBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Slot numbers here are the indexes the private constructor reads, so an id's number and its
    // cast must change together; slot 0 is left for the root.
    viewsWithIds = new SparseIntArray();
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

  public MediaDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the array size: slot 0 plus slots 1 to 14 from viewsWithIds, so adding a slot 15 means
    // raising it to 16.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
  }
  private MediaDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, e.g. bindings[5]
    // from R.id.betterVideoPlayer goes second; a view of another type fails its cast with
    // ClassCastException.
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
    // rootLayout (the root) is held by the base class, so it can only be touched after super() has
    // assigned it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Comes last so the rebind is requested only once every field is set.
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
        // Nonzero from construction until executeBindings resets it to 0.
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
        // Only clears the flag, since there are no expressions to evaluate.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
