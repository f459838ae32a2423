/*
 * Holds the views of the password signup screen as public final fields, so callers reach them
 * directly, e.g. binding.passwordEditText. PasswordSignupBindingImpl resolves the views and passes
 * them to the constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and then assigns the fields.
 */
package com.pribebex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PasswordSignupBindingBase extends ViewDataBinding {
  @NonNull
  public final Chip aboutChip;

  @NonNull
  public final MaterialButton asGuestButton;

  @NonNull
  public final MaterialButton setPasswordButton;

  /**
   * Field names differ from the view ids: this one is filled from R.id.companyTextInputEditText,
   * slot 4 in PasswordSignupBindingImpl, so check the id map there before renaming.
   */
  @NonNull
  public final TextInputEditText companyEditText;

  @NonNull
  public final TextInputLayout confirmPassLayout;

  @NonNull
  public final TextInputEditText confirmPassEditText;

  /**
   * The root view, slot 0 of the bindings array, so the layout's root must be a CoordinatorLayout
   * or the cast in PasswordSignupBindingImpl throws.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout fnameLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lnameLayout;

  @NonNull
  public final MaterialButton loginButton;

  /**
   * Filled from R.id.lyt_setPassword, slot 16.
   */
  @NonNull
  public final LinearLayout setPasswordLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextInputEditText usernameEditText;

  /**
   * Parameters are positional, and PasswordSignupBindingImpl passes casts of its bindings slots in
   * exactly this order. Adjacent parameters of the same type, such as textInputLayout and
   * usernameLayout, can be swapped without a compile error, so reorder both sides together.
   */
  protected PasswordSignupBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Chip aboutChip, MaterialButton asGuestButton, MaterialButton setPasswordButton,
      TextInputEditText companyEditText, TextInputLayout confirmPassLayout,
      TextInputEditText confirmPassEditText, CoordinatorLayout rootLayout,
      TextInputEditText firstNameEditText, TextInputLayout fnameLayout,
      TextInputEditText lastNameEditText, TextInputLayout lnameLayout, MaterialButton loginButton,
      LinearLayout setPasswordLayout, TextInputLayout passwordLayout,
      TextInputEditText passwordEditText, TextInputLayout textInputLayout,
      TextInputLayout usernameLayout, TextInputEditText usernameEditText,
      RelativeLayout viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutChip = aboutChip;
    this.asGuestButton = asGuestButton;
    this.setPasswordButton = setPasswordButton;
    this.companyEditText = companyEditText;
    this.confirmPassLayout = confirmPassLayout;
    this.confirmPassEditText = confirmPassEditText;
    this.rootLayout = rootLayout;
    this.firstNameEditText = firstNameEditText;
    this.fnameLayout = fnameLayout;
    this.lastNameEditText = lastNameEditText;
    this.lnameLayout = lnameLayout;
    this.loginButton = loginButton;
    this.setPasswordLayout = setPasswordLayout;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.textInputLayout = textInputLayout;
    this.usernameLayout = usernameLayout;
    this.usernameEditText = usernameEditText;
  }
}
