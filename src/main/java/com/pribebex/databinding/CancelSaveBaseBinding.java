/*
 * Holds the dialog's cancel and save buttons as public final fields, set once through the
 * constructor by the subclass that finds them under the root view.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the course group dialog (dialog_fragment_department): its cancel and save
 * buttons. The embedded selector fragment is found through the fragment manager, not here.
 */
public abstract class CancelSaveBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;
  @NonNull
  public final Button saveButton;

  protected CancelSaveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }
}
