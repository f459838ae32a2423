/*
 * Creates the password signup binding: mapBindings gathers the root and 18 id-mapped views into a
 * 19-slot array. The private constructor casts the slots in PasswordSignupBindingBase's parameter
 * order, then clears the root's tag, attaches this binding to the root and marks it dirty.
 * invalidateAll, executeBindings and hasPendingBindings share mDirtyFlags under the instance lock,
 * while setVariable and onFieldChange only return a constant.
 */
package com.pribebex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pribebex.R;

/**
 * Binds the password signup layout, activity_main in layout, layout-land and layout-xlarge-land,
 * which share their ids. It has no variables, so it only resolves views and keeps the dirty flag.
 */
public class PasswordSignupBindingImpl extends PasswordSignupBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Ids are named differently from the base fields, e.g. R.id.btn_setPassword at slot 17
        // becomes setPasswordButton; the slot number is the only link between them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.viewBack, 1);
        viewsWithIds.put(R.id.aboutChip, 2);
        viewsWithIds.put(R.id.textInputLayout, 3);
        viewsWithIds.put(R.id.companyTextInputEditText, 4);
        viewsWithIds.put(R.id.usernameLayout, 5);
        viewsWithIds.put(R.id.usernameTextInputEditText, 6);
        viewsWithIds.put(R.id.fnameLayout, 7);
        viewsWithIds.put(R.id.firstNameTextInputEditText, 8);
        viewsWithIds.put(R.id.lnameLayout, 9);
        viewsWithIds.put(R.id.lastNameTextInputEditText, 10);
        viewsWithIds.put(R.id.passwordLayout, 11);
        viewsWithIds.put(R.id.passwordTextInputEditText, 12);
        viewsWithIds.put(R.id.confirmPassLayout, 13);
        viewsWithIds.put(R.id.confirmPassTextInputEditText, 14);
        viewsWithIds.put(R.id.loginButton, 15);
        viewsWithIds.put(R.id.lyt_setPassword, 16);
        viewsWithIds.put(R.id.btn_setPassword, 17);
        viewsWithIds.put(R.id.btn_AsGuest, 18);
    }

    public PasswordSignupBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // 19 covers slot 0 for the root plus slots 1 to 18; a new id at slot 19 needs 20 here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewsWithIds));
    }

    private PasswordSignupBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // 0 local fields are observed. bindings[1], the viewBack RelativeLayout, is passed last
        // though its slot is first, because arguments follow the base parameter list.
        super(bindingComponent, root, 0
                , (Chip) bindings[2]
                , (MaterialButton) bindings[18]
                , (MaterialButton) bindings[17]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[13]
                , (TextInputEditText) bindings[14]
                , (CoordinatorLayout) bindings[0]
                , (TextInputEditText) bindings[8]
                , (TextInputLayout) bindings[7]
                , (TextInputEditText) bindings[10]
                , (TextInputLayout) bindings[9]
                , (MaterialButton) bindings[15]
                , (LinearLayout) bindings[16]
                , (TextInputLayout) bindings[11]
                , (TextInputEditText) bindings[12]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[5]
                , (TextInputEditText) bindings[6]
                , (RelativeLayout) bindings[1]
        );
        // Clears the layout tag on the root after mapBindings has run, before setRootTag stores
        // this binding against the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings; running last means the rebind sees a
        // fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no change ever arrives, and false means no rebind is
        // requested.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all a rebind does here; afterwards hasPendingBindings returns
            // false until invalidateAll.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
