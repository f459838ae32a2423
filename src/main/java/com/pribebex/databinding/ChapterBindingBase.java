/*
 * Exposes the eight views of a chapter row as public final fields, each assigned once in the
 * constructor from the view the subclass found. It holds no other state. ViewDataBinding receives
 * the binding component, root and local field count unchanged.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_video_pdf bindings: one chapter row with its type icon, version, download
 * progress and completion tick.
 */
public abstract class ChapterBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView chapterTitle;
    /** The row's root. */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout lastFrame;
    @NonNull
    public final ImageView playImageView;
    /** id progressBarLoadingRecite. */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final ImageView tickView;
    @NonNull
    public final TextView versionChip;

    /**
     * The arguments are taken by position, so a subclass must pass the views in exactly this
     * order; swapping two of the same type, such as chapterTitle and progressText, still compiles
     * but fills the fields with the wrong views.
     */
    protected ChapterBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView chapterTitle
            , RelativeLayout rootLayout
            , FrameLayout lastFrame
            , ImageView playImageView
            , ProgressBar progressBar
            , TextView progressText
            , ImageView tickView
            , TextView versionChip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chapterTitle = chapterTitle;
        this.rootLayout = rootLayout;
        this.lastFrame = lastFrame;
        this.playImageView = playImageView;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.tickView = tickView;
        this.versionChip = versionChip;
    }
}
