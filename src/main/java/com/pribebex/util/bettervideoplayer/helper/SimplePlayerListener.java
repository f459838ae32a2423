package com.pribebex.util.bettervideoplayer.helper;

import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.bettervideoplayer.PlayerListener;

/**
 *
 * This is an empty implementation of the player listener. This class helps keep the other
 * implementations from having to implement all of the methods every time.
 */
public class SimplePlayerListener implements PlayerListener {

    @Override
    public void onPreparing(BetterVideoPlayer player) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }
}
