package com.pribebex.util.bettervideoplayer;

/**
 * The callback type PlayerDialog hands to BetterVideoPlayer.setCallback; it receives the same
 * events as PlayerListener.
 */
public interface BetterVideoCallback extends PlayerListener {
}
