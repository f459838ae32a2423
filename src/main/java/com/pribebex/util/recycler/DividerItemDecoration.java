package com.pribebex.util.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom divider to use as separator for elements in the RecyclerView
 * */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    /**
     * Basic constructor
     * @param context context to get our drawable from
     * @param drawable Drawable to be set as divider
     */
    public DividerItemDecoration(Context context, @DrawableRes int drawable) {
        divider = context.getResources().getDrawable(drawable);
    }

    /**
     * Drawn over the children, so the divider paints on top of item content.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Placed just below the child's bottom margin. Example: bottom 200, margin 8 and an
            // intrinsic height of 2 give 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
