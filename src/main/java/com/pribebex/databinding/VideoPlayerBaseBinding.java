/*
 * Keeps the video preview screen's done chip, toolbar and player in public final fields. A
 * subclass constructor assigns them once, after ViewDataBinding receives the component, root and
 * observed-field count.
 */
package com.pribebex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;

/**
 * Views of activity_video_preview, shared by VideoPreviewActivity and PlayerDialog.
 */
public abstract class VideoPlayerBaseBinding extends ViewDataBinding {
    @NonNull
    public final Chip doneButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final BetterVideoPlayer videoPlayer;

    /**
     * The arguments are positional. VideoPlayerBindingImpl passes slot 1 as appBar, slot 4 as
     * doneButton, slot 2 as toolbar and slot 3 as videoPlayer.
     */
    protected VideoPlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppBarLayout appBar, Chip doneButton, Toolbar toolbar, BetterVideoPlayer videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.toolbar = toolbar;
        this.videoPlayer = videoPlayer;
    }
}
