/*
 * Binds the same course settings views as CourseSettingsLandBinding, for another configuration,
 * with no data expressions. mapBindings fills ten slots from sViewsWithIds, with the root
 * coordinator layout in slot 0. The private constructor then passes the slots to
 * SettingsBaseBinding in that class's parameter order, tags the root and marks the binding dirty.
 * Only mDirtyFlags changes afterward. It is guarded by the instance lock: invalidateAll writes 1
 * and requests a rebind, executeBindings writes 0, and hasPendingBindings compares it against 0.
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

public class CourseSettingsXlargeLandBinding extends SettingsBaseBinding   {

    /**
     * Null means no nested include bindings are created during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to mapBindings slots. Slot 0 is the root coordinator layout, so 10 slots
        // are requested below.
        sViewsWithIds = new SparseIntArray();
        // A slot number that disagrees with the cast at that index in the private constructor
        // throws ClassCastException when the binding is built.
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
     * -1 marks every bit dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 10 passed to mapBindings is the array length, so the highest usable slot is 9.
     */
    public CourseSettingsXlargeLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to expressions, so this only resets the flags.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is acknowledged with true and its value discarded.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A write of 1 is enough, because executeBindings only checks nothing and clears
            // everything.
            this.mDirtyFlags = 1;
        }
        // The rebind is requested outside the lock, after the flag write is complete.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // With 0 local fields given to the base, nothing is observed and no change triggers a
        // rebind.
        return false;
    }

    private CourseSettingsXlargeLandBinding(DataBindingComponent dataBindingComponent, View root, Object[] dataBindings) {
        // Each cast must match its slot in sViewsWithIds. The order follows the base constructor's
        // parameters rather than slot numbers.
        super(dataBindingComponent, root, 0, (AppBarLayout) dataBindings[1], (LinearLayout) dataBindings[8], (TextView) dataBindings[9], (CoordinatorLayout) dataBindings[0], (LinearLayout) dataBindings[3], (TextView) dataBindings[7], (TextView) dataBindings[4], (LinearLayout) dataBindings[6], (Toolbar) dataBindings[2], (Switch) dataBindings[5]);
        // The tag already consumed by mapBindings is cleared; setRootTag then ties the root to
        // this binding.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Dirties the binding and requests a rebind, so executeBindings runs once.
        invalidateAll();
    }
}
