/*
 * Binds the lesson card layout for another configuration, with no data expressions. mapBindings
 * fills five slots from viewIdMap. The private constructor sends slots 1 to 4 to
 * LessonCardBaseBinding, keeps the LinearLayout root from slot 0, moves the root tag to this
 * binding and marks it dirty. dirtyFlags is the only state afterward and is always accessed under
 * the instance lock: invalidateAll sets it to 1, executeBindings resets it to 0, and
 * hasPendingBindings tests it.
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

/**
 * Alternate lesson card binding with the same ids and slots as LessonCardDefaultBinding.
 */
public class LessonCardLandBinding extends LessonCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // No included layouts are mapped for this root.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // These indices are the ones the private constructor casts, so each id must name a view of
        // the cast type.
        viewIdMap.put(R.id.lessonCard, 1);
        viewIdMap.put(R.id.summaryText, 2);
        viewIdMap.put(R.id.viewLine, 3);
        viewIdMap.put(R.id.lessonDetailRecyclerView, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding reads as pending even before invalidateAll writes 1.
     */
    private long dirtyFlags = -1;

    public LessonCardLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 covers root slot 0 and the four mapped views.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private LessonCardLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is CardView, RecyclerView, TextView, View, which gives slots 1, 4, 2, 3.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[3]);
        // A root that is not a LinearLayout fails here with ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        // The plain tag is cleared first, then setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough; 1 marks the single pass there is.
            dirtyFlags = 0x1l;
        }
        // The rebind is requested after the lock is released and the flag is already set.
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
        // Every variable id returns true; no value is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base receives 0 local fields, so there is nothing to observe and false is always
        // returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing under the same lock makes hasPendingBindings report false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
