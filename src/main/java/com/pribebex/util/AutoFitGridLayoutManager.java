/*
 * A GridLayoutManager whose span count is the available width, or height for horizontal grids,
 * divided by spanWidth, computed once at the first layout.
 */
package com.pribebex.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private boolean pendingSpanUpdate;
    private int spanWidth;

    protected AutoFitGridLayoutManager(Context context, int spanWidth) {
        super(context, 1);
        this.spanWidth = spanWidth;
        pendingSpanUpdate = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler r, RecyclerView.State state) {
        int totalSpace;
        if (pendingSpanUpdate && spanWidth > 0) {
            if (getOrientation() == VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // For example 1080 pixels of width with spanWidth 300 gives 3 spans; space narrower
            // than spanWidth still gives 1, and spanWidth 0 or less keeps the initial single span.
            int spanCount = Math.max(1, totalSpace / spanWidth);
            setSpanCount(spanCount);
            pendingSpanUpdate = false;
        }
        super.onLayoutChildren(r, state);
    }
}
