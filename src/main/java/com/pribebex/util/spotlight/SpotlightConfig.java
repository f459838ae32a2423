/*
 * Holds per-target settings that SpotlightBuilder fills in, and the overlay that build() makes
 * from them. OverlayView reads the title and description once, in its constructor. It reads the
 * point and radius again on every layout and draw, and when a target view is set, locate()
 * overwrites the point during layout. Spotlight reads overlayView directly, which is why the
 * fields are package-private.
 */
package com.pribebex.util.spotlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One spotlight target: a point (or a view whose centre is used), the radius of the lit circle,
 * and the title and description shown beside it.
 */
public class SpotlightConfig {
    /**
     * x and y are in the overlay's own coordinates. When targetView is set, they are replaced at
     * each layout by locate().
     */
    float x;
    float y;
    View targetView;
    float radius;
    String title;
    String description;
    OverlayView overlayView;

    public static class SpotlightBuilder {
        private final Activity activity;
        private final SpotlightConfig config = new SpotlightConfig();
        /** The dimmed overlay of the built target, made by build(). */
        public View overlayView;

        public SpotlightBuilder(Activity activity) {
            this.activity = activity;
        }

        public SpotlightBuilder setPoint(float x, float y) {
            config.x = x;
            config.y = y;
            return this;
        }

        public SpotlightBuilder setTargetView(View view) {
            config.targetView = view;
            return this;
        }

        public SpotlightBuilder setRadius(float radius) {
            config.radius = radius;
            return this;
        }

        public SpotlightBuilder setTitle(String title) {
            config.title = title;
            return this;
        }

        public SpotlightBuilder setDescription(String description) {
            config.description = description;
            return this;
        }

        public SpotlightConfig build() {
            // Title and description are copied into the TextViews here, so changing them on the
            // builder after build() has no effect on the overlay.
            config.overlayView = new OverlayView(activity, config);
            overlayView = config.overlayView;
            return config;
        }
    }

    /**
     * Dims the whole screen except a circle round the target, with the texts on the half of the
     * screen the circle is not in.
     */
    static class OverlayView extends FrameLayout {
        private final SpotlightConfig config;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final LinearLayout texts;

        OverlayView(Context context, SpotlightConfig config) {
            super(context);
            this.config = config;
            // FrameLayout skips onDraw by default. Without this line, the dimming and the hole
            // would never be painted.
            setWillNotDraw(false);
            // A clickable overlay consumes touches, so taps do not reach the views underneath
            // while a hint is shown.
            setClickable(true);
            // An ARGB value, so the overlay dims the content beneath rather than hiding it.
            paint.setColor(0xCC000000);
            // With even-odd filling, the circle lies inside the rectangle and is covered twice, so
            // it is left unpainted and the target shows through as a hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Converts 24 dp to pixels. At density 2.0 this gives 48 pixels of padding on every
            // side.
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            texts.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText(config.title);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            TextView description = new TextView(context);
            description.setText(config.description);
            description.setTextColor(Color.WHITE);
            description.setTextSize(16);
            texts.addView(title);
            texts.addView(description);
            // The bottom gravity is only a starting value. onLayout picks the side on every pass.
            addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        /** Takes the centre of the target view, in this overlay's coordinates, when there is one. */
        void locate() {
            // Without a target view, the point given to setPoint is kept as it is.
            if (config.targetView == null) return;
            int[] target = new int[2];
            int[] self = new int[2];
            config.targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Example: target at window (100, 300) with size 60 by 40, overlay at window (0, 80).
            // Then x = 100 − 0 + 30 = 130 and y = 300 − 80 + 20 = 240.
            config.x = target[0] - self[0] + config.targetView.getWidth() / 2f;
            config.y = target[1] - self[1] + config.targetView.getHeight() / 2f;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            locate();
            ((LayoutParams) texts.getLayoutParams()).gravity = config.y > (bottom - top) / 2f ? Gravity.TOP : Gravity.BOTTOM;
            // The gravity is changed before the superclass lays out its children, so the texts
            // move in this same pass rather than the next one.
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path object is reused across frames and must be cleared, or the shapes from
            // earlier draws would pile up in it.
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(config.x, config.y, config.radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
