/*
 * Builds the PDF viewer binding from five mapped slots: the root RelativeLayout sits in slot 0,
 * and the app bar, toolbar, PDFView and Chip sit in slots 1 to 4 by the ids in viewIdMap. The
 * private constructor casts those views into PdfViewerBaseBinding, records the binding on the root
 * and calls invalidateAll. The rebind that call requests only clears the flag.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pribebex.R;

/**
 * Binding for the PDF viewer layout in layout and layout-land. It has no variables or observed
 * fields, so its only state is the dirty flag.
 */
public class PdfViewerBinding extends PdfViewerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each id's value is its slot in the array; slot 0 is reserved for the root, so numbering
        // starts at 1.
        viewIdMap.put(R.id.app_bar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.pdfViewer, 3);
        viewIdMap.put(R.id.completeChip, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public PdfViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must cover slot 0 plus the four ids above; a smaller count would leave no
        // room for slot 4.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 4 is completeChip and goes second as the Chip, while slot 2, the
        // toolbar, goes last, matching the base constructor's parameter order.
        super(bindingComponent, root, 0
                ,(AppBarLayout) bindings[1]
                ,(Chip) bindings[4]
                ,(PDFView) bindings[3]
                ,(Toolbar) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root before setRootTag stores the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the lock that executeBindings also takes, so the two updates to dirtyFlags
        // cannot interleave.
        synchronized (this) {
            dirtyFlags = 0x1l;
        }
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
        // Returns true for any id; no variable is declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so nothing reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
