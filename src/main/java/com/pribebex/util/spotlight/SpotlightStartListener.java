/*
 * Called once per target from showNext, right after that target's fade-in animation has been
 * started.
 */
package com.pribebex.util.spotlight;

/**
 * Told when a spotlight's overlay has been put on screen; the target's overlay view exists by then.
 */
public interface SpotlightStartListener {
    void onStarted(Spotlight spotlight);
}
