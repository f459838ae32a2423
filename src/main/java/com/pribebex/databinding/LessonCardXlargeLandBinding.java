/*
 * Binds the lesson card layout for a further configuration, with no data expressions. mapBindings
 * walks the inflated tree and fills five slots from sViewsWithIds, with slot 0 being the root
 * LinearLayout. The private constructor casts slots 1 to 4 into LessonCardBaseBinding's
 * parameters, keeps the root in rootLayout, re-tags it and calls invalidateAll. From then on, only
 * mDirtyFlags changes, always under the instance lock: invalidateAll writes 1 and requests a
 * rebind, executeBindings writes 0, and hasPendingBindings checks for nonzero.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.R;

public class LessonCardXlargeLandBinding extends LessonCardBaseBinding   {

    /**
     * Null, so mapBindings creates no nested bindings for include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 hold the card, summary text, divider line and recycler view. Slot 0 is the
        // root LinearLayout, hence 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lessonCard, 1);
        sViewsWithIds.put(R.id.summaryText, 2);
        sViewsWithIds.put(R.id.viewLine, 3);
        sViewsWithIds.put(R.id.lessonDetailRecyclerView, 4);
    }

    /**
     * Starts fully dirty, so the first frame runs executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * Kept only so the root's tag can be cleared during construction.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public LessonCardXlargeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot array length, which covers indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, execution only clears the dirty flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings, and again after every
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are not kept; every id returns true.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 under the lock is enough to make hasPendingBindings true.
            this.mDirtyFlags = 1;
        }
        // The rebind is requested outside the lock, after the flag is already set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // With 0 local fields passed to the base, nothing is observed, so no field change can
        // trigger a rebind.
        return false;
    }

    private LessonCardXlargeLandBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        // Casts must match the slots in sViewsWithIds: card 1, recycler view 4, summary text 2 and
        // line 3.
        super(dataBindingComponent, root, 0, (CardView) dataBindings[1], (RecyclerView) dataBindings[4], (TextView) dataBindings[2], (View) dataBindings[3]);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootLayout = (LinearLayout) dataBindings[0];
        // The tag read by mapBindings is cleared, then setRootTag ties the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags dirty and requests a rebind for the first frame.
        invalidateAll();
    }
}
