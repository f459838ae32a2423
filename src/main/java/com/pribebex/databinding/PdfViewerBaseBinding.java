/*
 * Holds the PDF viewer screen's chip, PDFView and toolbar as final public fields, set once by a
 * subclass constructor.
 */
package com.pribebex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;

/**
 * Views of activity_pdf_viewer used by PdfViewerActivity.
 */
public abstract class PdfViewerBaseBinding extends ViewDataBinding {
    @NonNull
    public final Chip completeChip;
    @NonNull
    public final PDFView pdfViewer;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Of the four views passed in, only completeChip, pdfViewer and toolbar are assigned to
     * fields.
     */
    protected PdfViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppBarLayout appBar, Chip completeChip, PDFView pdfViewer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.completeChip = completeChip;
        this.pdfViewer = pdfViewer;
        this.toolbar = toolbar;
    }
}
