/*
 * Reserves one fixed leading margin for every line of a list item, so wrapped lines line up under
 * the first line's text, and paints a filled round bullet only on the line where the span begins.
 */
package com.pribebex.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * A bullet for list items with a chosen size, gap and indent: the item's first line starts after
 * indent + bullet + gap, and the bullet is drawn in the text colour on that first line.
 */
public class BulletIndentSpan implements LeadingMarginSpan {

    private final int bulletRadius;
    private final int gapWidth;
    private final int indent;

    /**
     * @param bulletRadius radius of the bullet in pixels
     * @param gapWidth     space between the bullet and the text in pixels
     * @param indent       space before the bullet in pixels
     */
    public BulletIndentSpan(int bulletRadius, int gapWidth, int indent) {
        this.bulletRadius = bulletRadius;
        this.gapWidth = gapWidth;
        this.indent = indent;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same width is used for first and later lines; e.g. indent 16, radius 4 and gap 8
        // give 16 + 8 + 8 = 32 px.
        return indent + 2 * bulletRadius + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the first line of the item carries the bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            // dir is 1 for left-to-right and -1 for right-to-left, so the centre sits indent +
            // radius in from the margin edge on either side; e.g. x 0, indent 16, radius 4 gives
            // 20.
            float cx = x + dir * (indent + bulletRadius);
            float cy = (top + bottom) / 2f;
            c.drawCircle(cx, cy, bulletRadius, p);
            p.setStyle(style);
        }
    }
}
