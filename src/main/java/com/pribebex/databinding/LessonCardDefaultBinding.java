/*
 * Binds the lesson card layout with no data expressions. The public constructor maps the view tree
 * into five slots via viewIdMap. The private one passes slots 1 to 4 to the base, keeps slot 0 as
 * rootLayout, re-tags the root and marks the binding dirty. dirtyFlags, guarded by the instance
 * lock, is the only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * tests it.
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
 * Binding for the lesson card layout. The base stores none of the mapped views.
 */
public class LessonCardDefaultBinding extends LessonCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Null, so mapBindings resolves no include tags.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slots 1 to 4 hold lessonCard, summaryText, viewLine and lessonDetailRecyclerView; slot 0
        // is the LinearLayout root.
        viewIdMap.put(R.id.lessonCard, 1);
        viewIdMap.put(R.id.summaryText, 2);
        viewIdMap.put(R.id.viewLine, 3);
        viewIdMap.put(R.id.lessonDetailRecyclerView, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings is already true before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public LessonCardDefaultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private LessonCardDefaultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects the RecyclerView second, so slot 4 is passed before slots 2 and 3.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[3]);
        // Slot 0 must hold a LinearLayout, or this cast throws ClassCastException during
        // construction.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to root after its plain tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 and then calling requestRebind schedules a pass that ends in
            // executeBindings, which zeros the flag.
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This lock matches the one held while executeBindings clears the flag.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; any id reports true and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 goes to the base, so nothing is observed and this never asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Once cleared, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
