/*
 * Maps the updater layout's six view slots and passes them to AbstractUpdaterBinding, keeping the
 * RelativeLayout at slot 0 as rootLayout. The constructor clears that view's tag, registers the
 * binding on the root with setRootTag and calls invalidateAll. invalidateAll sets mDirtyFlags to 1
 * and requests a rebind, and executeBindings then resets the flag to 0.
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

public class UpdaterBindingAltImpl extends AbstractUpdaterBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public UpdaterBindingAltImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 slots: the root at 0 and the five ids, launcherIcon through cancelButton, at
        // 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private UpdaterBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base parameters: cancel (5), launcher icon (1), progress (3),
        // update (4) and text (2).
        super(bindingComponent, root, 0, (Button) bindings[5], (AppCompatImageView) bindings[1], (ProgressBar) bindings[3], (Button) bindings[4], (TextViewRobotoBold) bindings[2]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {
        // The switch has only a default branch, so every id returns true and nothing is stored.
        switch (variable) {
            default:
                return true;

        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int field) {
        // Likewise, every local field id falls to default and returns false, so no rebind is
        // requested.
        switch (localFieldID) {
            default:
                return false;

        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.launcherIcon, 1);
        sViewsWithIds.put(R.id.updaterText, 2);
        sViewsWithIds.put(R.id.progressBarLoadingRecite, 3);
        sViewsWithIds.put(R.id.updateButton, 4);
        sViewsWithIds.put(R.id.cancelButton, 5);

    }
}
