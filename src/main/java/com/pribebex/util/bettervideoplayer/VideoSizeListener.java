/*
 * One callback that reports new video dimensions, width first.
 */
package com.pribebex.util.bettervideoplayer;

public interface VideoSizeListener {
    void onVideoSizeChanged(int width, int height);
}
