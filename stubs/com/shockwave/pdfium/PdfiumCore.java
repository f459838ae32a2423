// Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore (native code, not loadable on the
// JVM): the members android-pdf-viewer calls, with the parsing and drawing handed to PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private final int densityDpi;

    public PdfiumCore(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file; closing the stream closes the descriptor. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return new PdfDocument(PDDocument.load(in, password == null ? "" : password));
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(PDDocument.load(data, password == null ? "" : password));
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (doc) {
            return doc.document.getNumberOfPages();
        }
    }

    /** The page's shown size in points, turned by its rotation. */
    private static float[] pagePoints(PdfDocument doc, int index) {
        synchronized (doc) {
            PDPage page = doc.document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
        }
    }

    /** The page size in pixels at the screen density, as pdfium reports it. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] pt = pagePoints(doc, index);
        return new Size((int) (pt[0] * densityDpi / 72), (int) (pt[1] * densityDpi / 72));
    }

    /**
     * Returns the page index; pdfium-android opens the native page and returns a pointer to it.
     */
    public long openPage(PdfDocument doc, int index) {
        return index;
    }

    /**
     * Draws the page scaled to sizeX x sizeY with its top-left corner at (startX, startY) of the
     * bitmap, which holds one part of the page.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
                                 int sizeX, int sizeY, boolean annotations) {
        // annotations is ignored here, while pdfium-android draws the page's annotations when it
        // is true.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float[] pt = pagePoints(doc, index);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.translate(startX, startY);
            g.setBackground(Color.WHITE);
            synchronized (doc) {
                doc.renderer.renderPageToGraphics(index, g, sizeX / pt[0], sizeY / pt[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            g.dispose();
        }
        int[] pixels = new int[w * h];
        image.getRGB(0, 0, w, h, pixels, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Always an empty Meta, unlike pdfium-android, which reads the document's info fields.
     */
    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    /**
     * Always empty, while pdfium-android returns the document's bookmarks.
     */
    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    /**
     * Always empty, while pdfium-android returns the page's links.
     */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int index) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin bottom-left) onto the drawn page. */
    public RectF mapRectToDevice(PdfDocument doc, int index, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF rect) {
        // rotate is ignored here, while pdfium-android applies it when mapping the rectangle.
        float[] pt = pagePoints(doc, index);
        float sx = sizeX / pt[0];
        float sy = sizeY / pt[1];
        return new RectF(startX + rect.left * sx, startY + (pt[1] - rect.top) * sy,
                startX + rect.right * sx, startY + (pt[1] - rect.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (doc) {
            try {
                doc.document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
