/*
 * Keeps one TextView in a public final field. The constructor assigns it once, after the
 * component, root and observed-field count are passed to ViewDataBinding.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the item_lesson bindings, whose root is the TextView itself.
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    protected TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
