/*
 * Exposes the layout's TimePicker as a public final field, set by the protected constructor after
 * the binding component, root and field count go to ViewDataBinding.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBindingBase extends ViewDataBinding {
  @NonNull
  public final TimePicker timePicker;

  protected TimePickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TimePicker timePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timePicker = timePicker;
  }
}
