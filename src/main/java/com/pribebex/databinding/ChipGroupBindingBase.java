/*
 * Exposes a ChipGroup and its ProgressBar as final public fields, set once by the constructor from
 * views a subclass has mapped, while the local field count goes straight to ViewDataBinding.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

public abstract class ChipGroupBindingBase extends ViewDataBinding {

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final ProgressBar progressBar;

    protected ChipGroupBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ChipGroup chipGroup, ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipGroup = chipGroup;
        this.progressBar = progressBar;
    }

}
