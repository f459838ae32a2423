/*
 * Binds the course settings layout's views for this configuration, with no data expressions. The
 * public constructor has mapBindings walk the inflated tree and fill a 10-slot array using
 * sViewsWithIds. The private constructor casts those slots into the base class's parameters,
 * re-tags the root and calls invalidateAll. After that, mDirtyFlags is the only state, always read
 * and written under the instance lock: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pribebex.R;

public class CourseSettingsLandBinding extends SettingsBaseBinding   {

    /**
     * Null, so mapBindings resolves no included layouts for this root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the mapBindings array. Slot 0 is the root coordinator layout,
        // so 10 slots are requested.
        sViewsWithIds = new SparseIntArray();
        // Each number here is the array index the private constructor casts, so changing one means
        // changing that cast too.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.courseRecyclerView, 3);
        sViewsWithIds.put(R.id.doanloadCourse, 4);
        sViewsWithIds.put(R.id.wifiSwitch, 5);
        sViewsWithIds.put(R.id.selectDirectory, 6);
        sViewsWithIds.put(R.id.directoryPath, 7);
        sViewsWithIds.put(R.id.autoUpdateOption, 8);
        sViewsWithIds.put(R.id.automaticallyTimeSelection, 9);
    }

    /**
     * All bits set, so the binding is dirty until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * The inflated root goes in; mapBindings returns the filled slot array before the private
     * constructor runs.
     */
    public CourseSettingsLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; executing only clears the dirty flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both the initial -1 and the 1 written by invalidateAll count as pending; only
            // executeBindings brings the value to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are kept; every id returns true and the value is ignored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty; 1 is enough because there is a single,
            // unconditional pass.
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released, once the flag is already set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The base is given a local field count of 0, so there are no observed fields whose
        // changes could be reported.
        return false;
    }

    private CourseSettingsLandBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        // Casts must agree with sViewsWithIds. Arguments follow the base constructor's order, so
        // slot numbers appear out of sequence.
        super(dataBindingComponent, root, 0, (AppBarLayout) dataBindings[1], (LinearLayout) dataBindings[8], (TextView) dataBindings[9], (CoordinatorLayout) dataBindings[0], (LinearLayout) dataBindings[3], (TextView) dataBindings[7], (TextView) dataBindings[4], (LinearLayout) dataBindings[6], (Toolbar) dataBindings[2], (Switch) dataBindings[5]);
        // The root's binding tag is cleared after mapBindings has read it, and setRootTag then
        // links the root to this binding.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one rebind.
        invalidateAll();
    }
}
