/*
 * Abstract binding base that takes a chip, a progress bar and a touch image view but passes only
 * the component, root and field count on to ViewDataBinding.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.pribebex.activity.docviewer.ppt.ImageViewTouch;

public abstract class DocumentViewBindingBase extends ViewDataBinding {


    protected DocumentViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Chip imageSlideTitleChip, ProgressBar progressBar, ImageViewTouch touchImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
