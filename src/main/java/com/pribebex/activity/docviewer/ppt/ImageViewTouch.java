/*
 * An AppCompatImageView with only the two constructors needed to create it in code and to inflate
 * it from XML with attributes; it adds no behaviour of its own.
 */
package com.pribebex.activity.docviewer.ppt;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The slide image view of the item_ppt_slide layout (bound by SlideImageBinding).
 */
public class ImageViewTouch extends AppCompatImageView {
    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
