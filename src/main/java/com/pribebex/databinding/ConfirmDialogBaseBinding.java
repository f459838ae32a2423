/*
 * Holds the dialog's two texts and three buttons as public final fields, set once by the subclass
 * constructor, so callers reach each view without a lookup.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the dialog_delete binding: a title, a message and Cancel / Yes / OK buttons that the
 * callers show or hide.
 */
public abstract class ConfirmDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final Button yesButton;

    /**
     * The order here (cancel, firstText, ok, secondText, yes) differs from the layout's slot
     * order, so the subclass picks each view by index; swapping two Buttons or two TextViews would
     * still compile.
     */
    protected ConfirmDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button cancelButton
            , TextView firstText
            , Button okButton
            , TextView secondText
            , Button yesButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.firstText = firstText;
        this.okButton = okButton;
        this.secondText = secondText;
        this.yesButton = yesButton;
    }
}
