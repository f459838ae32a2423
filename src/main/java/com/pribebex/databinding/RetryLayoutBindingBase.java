/*
 * Abstract base for the retry layout binding: RetryLayoutBindingImpl calls its constructor with
 * seven views cast from its bindings slots, and the constructor forwards the binding component,
 * root view and local field count to ViewDataBinding.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class RetryLayoutBindingBase extends ViewDataBinding {
  protected RetryLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView disconnectedInternetImage, AppCompatButton goToDashboard, ProgressBar progress,
      LinearLayout progressLayout, Button retryButton, RelativeLayout retryLayout,
      TextView textShowing) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
