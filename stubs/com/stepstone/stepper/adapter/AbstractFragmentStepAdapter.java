// Stand-in for the stepper library's AbstractFragmentStepAdapter (not served here): steps that are
// Fragments, shown by the StepperLayout's pager through a FragmentPagerAdapter.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter implements StepAdapter {

    @NonNull
    protected final Context context;

    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    /** Each step must be a Fragment. */
    @NonNull
    @Override
    public final Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the fragment already in the FragmentManager (e.g. after recreation) or a new one.
        Object item = super.instantiateItem(container, position);
        steps.put(position, (Step) item);
        return item;
    }

    @Nullable
    @Override
    public Step findStep(int position) {
        return steps.get(position);
    }

    @NonNull
    public StepViewModel createStepViewModel(int position) {
        return new StepViewModel.Builder(context).create();
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(int position) {
        return createStepViewModel(position);
    }

    @NonNull
    @Override
    public PagerAdapter getPagerAdapter() {
        return this;
    }
}
