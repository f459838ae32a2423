// Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (not served): holds the PDFBox
// document that PdfiumCore parses and draws.
package com.shockwave.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }

    /**
     * Meta and Bookmark are empty here; in pdfium-android they carry the document's info fields
     * and its outline entries.
     */
    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        RectF bounds;
        Integer destPageIdx;
        String uri;

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
