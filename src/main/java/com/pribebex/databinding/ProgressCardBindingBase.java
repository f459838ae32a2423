/*
 * Exposes six views of a progress card as public final fields. The protected constructor assigns
 * them once, after ViewDataBinding receives the binding component, root and local field count.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

public abstract class ProgressCardBindingBase extends ViewDataBinding {
  @NonNull
  public final Chip chip;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * A subclass must pass the views in this exact order, chip first and actionButton last.
   * labelView and valueView share a type, so the compiler would not catch them being swapped.
   */
  protected ProgressCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chip, CardView cardView, TextView labelView, TextView valueView,
      ProgressBar progressBar, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chip = chip;
    this.cardView = cardView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
  }
}
