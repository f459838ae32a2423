/*
 * Callbacks a BetterVideoPlayer sends through its playback lifecycle; SimplePlayerListener
 * supplies empty versions of every method.
 */
package com.pribebex.util.bettervideoplayer;

/**
 * Receives playback events from a BetterVideoPlayer.
 */
public interface PlayerListener {

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    /**
     * Only callback without the player argument; receives the buffered percentage.
     */
    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);

    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

}
