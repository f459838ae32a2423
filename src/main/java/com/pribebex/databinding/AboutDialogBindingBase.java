package com.pribebex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

public abstract class AboutDialogBindingBase extends ViewDataBinding {

    @NonNull
    public final View buttonClose;

    @NonNull
    public final Chip textViewAppVersion;

    @NonNull
    public final Chip textViewDbVersion;

    protected AboutDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View buttonClose, Chip textViewAppVersion, TextView textViewCopyright, Chip textViewDbVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.textViewAppVersion = textViewAppVersion;
        this.textViewDbVersion = textViewDbVersion;
    }

}
