/*
 * Every constructor path ends in init(), so the text is bold whether the view is built in code or
 * inflated.
 */
package com.pribebex.util.design;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the bold face of the current typeface (Roboto Bold on stock Android).
 */
public class TextViewRobotoBold extends TextView {

    public TextViewRobotoBold(Context context) {
        super(context);
        init();
    }

    public TextViewRobotoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRobotoBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps the typeface from attributes or style and adds bold; a family without a bold face
        // is drawn in synthetic bold.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
