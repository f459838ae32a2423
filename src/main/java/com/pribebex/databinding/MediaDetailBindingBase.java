/*
 * Gives screen code typed access to the file viewer's views. A subclass constructor maps the
 * layout and passes each view positionally, and this class stores them in final public fields that
 * stay fixed for the binding's life. The field names differ from the layout ids.
 * MediaDetailBindingLandImpl shows the pairing, which the field comments below record.
 */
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
 * Exposes the file viewer screen's views (activity_file_viewer) to callers. Several of them share
 * types, such as FrameLayout and ImageButton.
 */
public abstract class MediaDetailBindingBase extends ViewDataBinding {
    /**
     * Filled from the betterVideoPlayer id.
     */
    @NonNull
    public final BetterVideoPlayer videoPlayer;
    /**
     * Filled from the completeChip id.
     */
    @NonNull
    public final Chip completeButton;
    /**
     * Filled from the contentView id.
     */
    @NonNull
    public final FrameLayout documentContainer;
    /**
     * Filled from the fileViewer id.
     */
    @NonNull
    public final RecyclerView mediaRecyclerView;
    /**
     * Filled from the gifImageView id.
     */
    @NonNull
    public final FrameLayout gestureImage;
    @NonNull
    public final ImageButton nextButton;
    /**
     * Filled from the noMediaAvail id.
     */
    @NonNull
    public final TextViewRobotoBold noMediaView;
    /**
     * MediaDetailBindingLandImpl passes slot 0 here, which is the layout root itself.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Filled from the pptControlView id.
     */
    @NonNull
    public final LinearLayout slideController;
    @NonNull
    public final ImageButton previousButton;
    /**
     * Filled from the progressBar id.
     */
    @NonNull
    public final ProgressBar mediaProgress;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments are positional, and several share a type: documentContainer, gestureImage and
     * mediaContent are all FrameLayouts, and nextButton and previousButton are both ImageButtons. A
     * misordered call still compiles but binds the wrong view. Fields take the names PPTViewer uses,
     * joined by id: nextButton is the nextSlide view and previousButton the prevSlide view.
     */
    protected MediaDetailBindingBase(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, BetterVideoPlayer videoPlayer, CardView cardView, Chip completeButton, FrameLayout documentContainer, RecyclerView mediaRecyclerView, FrameLayout gestureImage, FrameLayout mediaContent, ImageButton nextButton, TextViewRobotoBold noMediaView, RelativeLayout rootLayout, LinearLayout slideController, ImageButton previousButton, ProgressBar mediaProgress, Toolbar toolbar) {
        // The base receives the root and the local field count; the views are kept only in the
        // fields below.
        super(bindingComponent, root, localFieldCount);

        this.videoPlayer = videoPlayer;
        this.completeButton = completeButton;
        this.documentContainer = documentContainer;
        this.mediaRecyclerView = mediaRecyclerView;
        this.gestureImage = gestureImage;
        this.nextButton = nextButton;
        this.noMediaView = noMediaView;
        this.rootLayout = rootLayout;
        this.slideController = slideController;
        this.previousButton = previousButton;
        this.mediaProgress = mediaProgress;
        this.toolbar = toolbar;
    }
}
