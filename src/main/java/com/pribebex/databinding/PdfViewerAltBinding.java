/*
 * Binds a PDF viewer layout with a RelativeLayout root holding an app bar, toolbar, PDFView and a
 * Chip. mapBindings fills five slots: slot 0 holds the root, and slots 1 to 4 hold the views found
 * by the ids in viewIdMap. The private constructor hands slots 1 to 4 to PdfViewerBaseBinding in
 * that class's argument order. The dirty flag is the only state: invalidateAll sets it to 1 and
 * executeBindings clears it.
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

public class PdfViewerAltBinding extends PdfViewerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The slot numbers here decide the indexes cast in the private constructor; changing one
        // needs the matching cast changed too.
        viewIdMap.put(R.id.app_bar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.pdfViewer, 3);
        viewIdMap.put(R.id.completeChip, 4);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * -1 marks everything dirty until invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1;

    public PdfViewerAltBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private PdfViewerAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: 1 (app_bar), 4
        // (completeChip), 3 (pdfViewer), 2 (toolbar).
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (Chip) bindings[4]
                , (PDFView) bindings[3]
                , (Toolbar) bindings[2]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root layout's tag ahead of setRootTag, which stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Accepts every id without storing anything; the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view property depends on binding data.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
