/*
 * Gives typed access to the updater layout's views through AbstractUpdaterBinding. mapBindings
 * fills six slots from the id table, the private constructor casts them and keeps slot 0 as
 * rootLayout, and invalidateAll queues the first rebind. Since nothing is bound from data, the
 * remaining methods only track mDirtyFlags under synchronized blocks.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.pribebex.R;
import com.pribebex.util.design.TextViewRobotoBold;

public class UpdaterBindingImpl extends AbstractUpdaterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1 at creation, so hasPendingBindings is already true before invalidateAll stores
     * 1.
     */
    private long mDirtyFlags = -1L;

    public UpdaterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UpdaterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A wrong cast throws ClassCastException here. For example, slot 4 must be a Button
        // because updateButton is put at 4.
        super(bindingComponent, root, 0, (Button) bindings[5], (AppCompatImageView) bindings[1], (ProgressBar) bindings[3], (Button) bindings[4], (TextViewRobotoBold) bindings[2]);

        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag, then setRootTag records this binding on root.
        rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.mDirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.launcherIcon, 1);
        sViewsWithIds.put(R.id.updaterText, 2);
        // This table is separate from the chapter row's table, so reusing progressBarLoadingRecite
        // at slot 3 does not clash.
        sViewsWithIds.put(R.id.progressBarLoadingRecite, 3);
        sViewsWithIds.put(R.id.updateButton, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);

    }
}
