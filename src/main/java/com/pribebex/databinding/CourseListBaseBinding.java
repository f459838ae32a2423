/*
 * Gives the course list screen typed access to its toolbar, list, loading spinner and retry block,
 * with its message and button. All are public final fields, set once by the subclass constructor,
 * and no further state is kept.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for the course list layout. It holds final references to its views.
 */
public abstract class CourseListBaseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout retryBlock;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final TextView retryMessage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout order; a subclass
   * passes them by position, so its casts must match this order.
   */
  protected CourseListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView, LinearLayout retryBlock,
      MaterialButton retryButton, TextView retryMessage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.retryBlock = retryBlock;
    this.retryButton = retryButton;
    this.retryMessage = retryMessage;
    this.toolbar = toolbar;
  }
}
