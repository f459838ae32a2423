/*
 * Abstract base for a loading layout binding that keeps its FrameLayout and ProgressBar as public
 * final fields, so code holding any subclass can reach both views directly.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoadingBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Subclasses pass views they have mapped, and both are stored as given.
     */
    protected LoadingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout
            , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
    }

}
