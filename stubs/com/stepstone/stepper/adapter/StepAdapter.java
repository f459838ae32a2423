// Stand-in for the stepper library's StepAdapter (not served here): hands the StepperLayout its
// steps, their titles and the pager adapter that shows them.
package com.stepstone.stepper.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public interface StepAdapter {

    Step createStep(int position);

    /** The step shown at this position, or null when the pager has not created it yet. */
    @Nullable
    Step findStep(int position);

    @NonNull
    StepViewModel getViewModel(int position);

    int getCount();

    @NonNull
    PagerAdapter getPagerAdapter();
}
