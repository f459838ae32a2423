/*
 * Abstract base binding for a photo layout; it receives a PhotoView and a ProgressBar but forwards
 * only the component, root and field count, keeping no view fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoViewBaseBinding extends ViewDataBinding {

    protected PhotoViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PhotoView imageView
            , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
