/*
 * Runs a list of SpotlightConfig targets as a chain. The setters store options and return this so
 * calls can be chained. start() moves the shared index current onto the first target. Each close()
 * removes that target's overlay and advances. showNext and close communicate only through current,
 * so close() does nothing until start() has run.
 */
package com.pribebex.util.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows walkthrough hints over an activity: each target's overlay fades in over the content view
 * (so points are in the coordinates of the activity's layout root), one after the other; close() takes the current one away and goes on to the next, and the end
 * listener runs after the last.
 */
public class Spotlight {
    private final Activity activity;
    private long duration;
    private TimeInterpolator animation;
    /**
     * Defaults to empty, so start() without setTargets goes straight to the end listener.
     */
    private SpotlightConfig[] targets = new SpotlightConfig[0];
    private SpotlightStartListener startListener;
    private SpotlightEndListener endListener;
    /**
     * Minus one means nothing is shown yet. With two targets: start() sets it to 0, close() sets
     * it to 1, and a second close() sets it to 2, which is past the end and fires endListener.
     */
    private int current = -1;

    public interface SpotlightEndListener {
        void onEnded(Spotlight spotlight);
    }

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(SpotlightConfig[] targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setStartListener(SpotlightStartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public Spotlight setEndListener(SpotlightEndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        // Incremented before the bounds check, so after the last target it rests at targets.length
        // and later close() calls return at once.
        current++;
        if (current >= targets.length) {
            if (endListener != null) endListener.onEnded(this);
            return;
        }
        SpotlightConfig.OverlayView overlay = targets[current].overlayView;
        // Set before the view is attached, so the overlay never appears at full opacity before its
        // fade-in starts.
        overlay.setAlpha(0f);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // duration and animation are applied as set. With no setDuration the duration is 0.
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        // Runs after the overlay has been added and its animation started, not after the animation
        // ends.
        if (startListener != null) startListener.onStarted(this);
    }

    /** Removes the shown overlay; a second call for the same overlay does nothing. */
    public void close() {
        // Covers close() before start() (current is -1) and close() after the end (current is
        // targets.length).
        if (current < 0 || current >= targets.length) return;
        SpotlightConfig.OverlayView overlay = targets[current].overlayView;
        if (overlay.getParent() == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        // The next target is shown only after the current overlay is removed, so two overlays are
        // never stacked on the content view.
        showNext();
    }
}
