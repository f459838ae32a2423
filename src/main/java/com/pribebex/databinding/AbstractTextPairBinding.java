/*
 * Base binding that stores two TextViews, passed in by a subclass constructor after the
 * ViewDataBinding super call, as non-null public final fields that callers can read directly.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextPairBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    protected AbstractTextPairBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);

        this.titleView = title;
        this.subtitleView = subtitle;
    }
}
