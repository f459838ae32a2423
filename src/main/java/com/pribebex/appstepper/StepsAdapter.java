/*
 * Builds a three-step stepper. Each position from 0 to 2 gets a title from titles and a newly
 * created fragment: department selection, time picking, then storage directory.
 */
package com.pribebex.appstepper;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepsAdapter extends AbstractFragmentStepAdapter {
    /**
     * Indexed by position, so its length and order must match getCount and the mapping in
     * createStep.
     */
    String[] titles = new String[]{"Course Group Selection", "Time Selection", "Browse Storage"};

    public StepsAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    @Override
    @NonNull
    public StepViewModel createStepViewModel(@IntRange(from = 0) int position) {
        return new StepViewModel.Builder(context).setTitle(titles[position]).create();
    }

    @Override
    public Step createStep(int position) {
        switch (position) {
            case 1:
                return new TimePickerFragment();
            case 2:
                return new StorageDirectoryFragment();
            default:
                // Position 0, and any position other than 1 or 2, falls back to the department
                // selector.
                return new DepartmentSelectorFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
