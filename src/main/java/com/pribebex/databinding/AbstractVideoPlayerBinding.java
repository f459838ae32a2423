package com.pribebex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.design.TextViewRobotoBold;

/**
 * Exposes the video player screen's views to callers. Several of them share types, such as
 * FrameLayout and ImageButton.
 */
public abstract class AbstractVideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final BetterVideoPlayer videoPlayer;
    @NonNull
    public final Chip chip;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RecyclerView lessonRecycler;
    @NonNull
    public final FrameLayout secondFrameLayout;
    @NonNull
    public final ImageButton timestampBackwardButton;
    @NonNull
    public final TextViewRobotoBold titleView;
    @NonNull
    public final RelativeLayout markedEventsNavigationBar;
    @NonNull
    public final LinearLayout chapterNavigationLayout;
    @NonNull
    public final ImageButton timestampForwardButton;
    @NonNull
    public final ProgressBar progressBarLoadingRecite;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments are positional, and several share a type: frameLayout, secondFrameLayout and
     * testFrameLayout are all FrameLayouts, and both timestamp buttons are ImageButtons. A
     * misordered call still compiles but binds the wrong view. The recyclerView argument is stored
     * as lessonRecycler.
     */
    protected AbstractVideoPlayerBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, BetterVideoPlayer videoPlayer, CardView cdvTest, Chip chip, FrameLayout frameLayout, RecyclerView recyclerView, FrameLayout secondFrameLayout, FrameLayout testFrameLayout, ImageButton timestampBackwardButton, TextViewRobotoBold titleView, RelativeLayout markedEventsNavigationBar, LinearLayout chapterNavigationLayout, ImageButton timestampForwardButton, ProgressBar progressBarLoadingRecite, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.videoPlayer = videoPlayer;
        this.chip = chip;
        this.frameLayout = frameLayout;
        this.lessonRecycler = recyclerView;
        this.secondFrameLayout = secondFrameLayout;
        this.timestampBackwardButton = timestampBackwardButton;
        this.titleView = titleView;
        this.markedEventsNavigationBar = markedEventsNavigationBar;
        this.chapterNavigationLayout = chapterNavigationLayout;
        this.timestampForwardButton = timestampForwardButton;
        this.progressBarLoadingRecite = progressBarLoadingRecite;
        this.toolbar = toolbar;
    }
}
