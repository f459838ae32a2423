/*
 * Turns raw touch events on a view into single-tap, double-tap and swipe callbacks for a subclass.
 * ACTION_DOWN records the start point. ACTION_MOVE locks the gesture to one axis once it travels
 * more than 100 px, then reports direction and distance. ACTION_UP either ends the swipe or
 * handles a tap. With double tap enabled, a single tap is posted on the Handler with a 150 ms
 * delay, so a second tap inside that window can cancel it and report a double tap instead.
 */
package com.pribebex.util.bettervideoplayer;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class controls the gestures
 * 1. Single tap
 * 2. Double tap (when enabled)
 * 3. Horizontal and vertical swipes
 */
abstract class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Gesture state values: NONE until a move passes 100 px, then HORIZONTAL or VERTICAL until the
     * next ACTION_UP.
     */
    private static final int SWIPE_NONE = 0x00;
    private static final int SWIPE_HORIZONTAL = 0x01;
    private static final int SWIPE_VERTICAL = 0x02;

    /**
     * Touch-down position, reset on every ACTION_DOWN and readable by subclasses.
     */
    protected float startX;
    protected float startY;

    /**
     * Point where the 100 px threshold was crossed; after the first swipe event, move distances
     * are measured from here, not from the touch-down point.
     */
    private float swipeStartX;
    private float swipeStartY;

    private int swipeState;

    /**
     * Runs the single-tap callback later, or cancels it when a second tap arrives.
     */
    private final Handler handler;

    private final boolean doubleTapEnabled;

    /**
     * Pending single-tap action; the same instance is posted and removed, so removeCallbacks can
     * find it.
     */
    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            onSingleTap();
        }
    };

    /**
     * Time of the last tap counted as a single tap; 0 means no tap yet, so the first tap can never
     * be a double tap.
     */
    private long lastTapTime = 0;

    public OnSwipeTouchListener(boolean allowDoubleTap) {
        doubleTapEnabled = allowDoubleTap;
        // The no-argument Handler uses the Looper of the constructing thread, so the listener must
        // be created on a thread that has one, such as the UI thread.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        float dx;
        float dy;

        // Masked action ignores the pointer index; ACTION_CANCEL and other actions fall through to
        // the final return and leave the state as it is.
        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                // Each new touch starts unclassified, so a swipe from the previous gesture cannot
                // carry over.
                swipeState = SWIPE_NONE;
                return true;


            case MotionEvent.ACTION_MOVE:

                // Before the axis is locked, offsets come from touch-down; after that, from the
                // swipe start point.
                if (swipeState == SWIPE_NONE) {

                    dx = motionEvent.getX() - startX;
                    dy = motionEvent.getY() - startY;

                } else {

                    dx = motionEvent.getX() - swipeStartX;
                    dy = motionEvent.getY() - swipeStartY;

                }

                // The horizontal test runs first, so a diagonal move that passes 100 px on both
                // axes in one event counts as horizontal.
                if (swipeState == SWIPE_NONE && Math.abs(dx) > 100) {

                    swipeState = SWIPE_HORIZONTAL;

                    swipeStartX = motionEvent.getX();
                    swipeStartY = motionEvent.getY();

                    if (dx > 0) {

                        onSwipeStart(Direction.RIGHT);

                    } else {

                        onSwipeStart(Direction.LEFT);

                    }


                } else if (swipeState == SWIPE_NONE && Math.abs(dy) > 100) {

                    swipeState = SWIPE_VERTICAL;

                    swipeStartX = motionEvent.getX();
                    swipeStartY = motionEvent.getY();

                    if (dy > 0) {

                        onSwipeStart(Direction.DOWN);

                    } else {

                        onSwipeStart(Direction.UP);

                    }

                }

                // Trace: down at x=0, move to x=120 gives dx=120, which starts a RIGHT swipe and
                // reports 120. A move to x=130 reports RIGHT 10 from the new origin, and a move to
                // x=110 reports LEFT 10. The direction can flip within one swipe.
                if (swipeState == SWIPE_HORIZONTAL) {

                    if (dx > 0) {

                        onSwipeMove(Direction.RIGHT, dx);

                    } else {

                        onSwipeMove(Direction.LEFT, -dx);

                    }

                } else if (swipeState == SWIPE_VERTICAL) {

                    if (dy > 0) {

                        onSwipeMove(Direction.DOWN, dy);

                    } else {

                        onSwipeMove(Direction.UP, -dy);

                    }

                }

                return true;


            case MotionEvent.ACTION_UP:

                if (swipeState == SWIPE_NONE) {

                    if (doubleTapEnabled) {

                        long now = System.currentTimeMillis();

                        // A double tap is a second unswiped ACTION_UP no more than 150 ms after
                        // the previous tap.
                        if (now - lastTapTime <= 150 && lastTapTime != 0) {

                            // Cancels the still-pending single tap, so only onDoubleTap fires for
                            // the pair.
                            handler.removeCallbacks(singleTapRunnable);

                            onDoubleTap(motionEvent);

                            // early return so the last time is not set again
                            return true;

                        }

                    }

                    // A tap records its time here; swipes never touch lastTapTime.
                    lastTapTime = System.currentTimeMillis();

                    if (doubleTapEnabled) {
                        // The 150 ms delay matches the double-tap window, so the single tap fires
                        // only if no second tap arrives.
                        handler.postDelayed(singleTapRunnable, 150);
                    } else {
                        // Posted rather than called, so onSingleTap runs after onTouch returns, on
                        // the Handler's thread.
                        handler.post(singleTapRunnable);
                    }

                } else {

                    onSwipeEnd();
                    // Reset after onSwipeEnd, so a following ACTION_UP without a new ACTION_DOWN
                    // would be treated as a tap.
                    swipeState = SWIPE_NONE;

                }
                return true;
        }

        // Returns true for every action, so the view never passes touches to its own click
        // handling.
        return true;

    }

    /**
     * distance is always non-negative; the sign is carried by direction instead.
     */
    public abstract void onSwipeMove(Direction direction, float distance);

    public abstract void onSwipeStart(Direction direction);

    public abstract void onSwipeEnd();

    public abstract void onSingleTap();

    public abstract void onDoubleTap(MotionEvent motionEvent);

    enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

}
