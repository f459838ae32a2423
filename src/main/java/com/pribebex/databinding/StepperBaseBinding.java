/*
 * Keeps the stepper layout's StepperLayout in a public final field. A subclass constructor sets it
 * once, after ViewDataBinding has been initialised with the component, root and observed-field
 * count.
 */
package com.pribebex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.stepstone.stepper.StepperLayout;

/**
 * Base binding for the stepper activity layout. It exposes the StepperLayout.
 */
public abstract class StepperBaseBinding extends ViewDataBinding {

    @NonNull
    public final StepperLayout stepperLayout;

    protected StepperBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StepperLayout stepperLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepperLayout = stepperLayout;
    }

}
