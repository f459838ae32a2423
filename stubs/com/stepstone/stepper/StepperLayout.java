// Stand-in for the stepper library's StepperLayout (com.stepstone.stepper, not served here),
// written from the app's callers: a header naming the current step, a pager that only the buttons
// move, and Back / Next / Complete buttons that drive the steps of a StepAdapter.
package com.stepstone.stepper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    /** What the host hears from the stepper. */
    public interface StepperListener {

        /** Complete was pressed on the last step and the step let it through. */
        void onCompleted(View completeButton);

        /** The current step's verifyStep returned this error. */
        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        /** Back was pressed on the first step. */
        void onReturn();
    }

    /** Handed to a BlockingStep on Next; goToNextStep moves the stepper on. */
    public class OnNextClickedCallback {
        /**
         * The library's callbacks also offer getStepperLayout, which a step uses to show and hide
         * a progress message; these callbacks only move the stepper.
         */
        private final int position;

        OnNextClickedCallback(int position) {
            this.position = position;
        }

        public void goToNextStep() {
            if (pager.getCurrentItem() == position) {
                moveTo(position + 1);
            }
        }
    }

    /** Handed to a BlockingStep on Complete; complete tells the listener the stepper is done. */
    public class OnCompleteClickedCallback {
        private final int position;

        OnCompleteClickedCallback(int position) {
            this.position = position;
        }

        public void complete() {
            if (pager.getCurrentItem() == position) {
                listener.onCompleted(nextButton);
            }
        }
    }

    /** Handed to a BlockingStep on Back; goToPrevStep moves back, or returns from the first step. */
    public class OnBackClickedCallback {
        private final int position;

        OnBackClickedCallback(int position) {
            this.position = position;
        }

        public void goToPrevStep() {
            if (pager.getCurrentItem() != position) {
                return;
            }
            if (position <= 0) {
                listener.onReturn();
            } else {
                moveTo(position - 1);
            }
        }
    }

    private static final StepperListener NO_LISTENER = new StepperListener() {
        @Override public void onCompleted(View completeButton) { }
        @Override public void onError(VerificationError verificationError) { }
        @Override public void onStepSelected(int newStepPosition) { }
        @Override public void onReturn() { }
    };

    /** Fixed, so that the pager's fragments find their container again after recreation. */
    private static final int PAGER_ID = 0x00f5e001;

    private final TextView header;
    private final StepPager pager;
    private final Button backButton;
    private final Button nextButton;

    private StepAdapter adapter;
    private StepperListener listener = NO_LISTENER;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepperLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Only the base view reads attrs here, while the library's StepperLayout styles itself
        // from its ms_ attributes, such as the stepper type and the button labels.
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = dp(16);

        // A text header takes the place of the library's step indicator, which is dots, tabs or a
        // progress bar depending on the stepper type.
        header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setTextColor(Color.WHITE);
        header.setBackgroundColor(Color.parseColor("#37474F"));
        header.setPadding(pad, pad, pad, pad);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new StepPager(context);
        pager.setId(PAGER_ID);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#ECEFF1"));
        bar.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        backButton = new Button(context);
        // Fixed English labels, while the library takes button labels from its attributes, its
        // string resources or the StepViewModel.
        backButton.setText("BACK");
        nextButton = new Button(context);
        nextButton.setText("NEXT");
        bar.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LayoutParams(0, 1, 1f));
        bar.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> onBackClicked());
        nextButton.setOnClickListener(v -> onNextClicked());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStep(position, null);
            }
        });
    }

    public void setListener(@Nullable StepperListener listener) {
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    public StepAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@NonNull StepAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter.getPagerAdapter());
        showStep(pager.getCurrentItem(), null);
        // The pager creates its pages on its first layout, so the first step is told afterwards.
        post(() -> {
            Step step = adapter.findStep(pager.getCurrentItem());
            if (step != null) {
                step.onSelected();
            }
        });
    }

    public int getCurrentStepPosition() {
        return pager.getCurrentItem();
    }

    private void onNextClicked() {
        if (adapter == null) {
            return;
        }
        int position = pager.getCurrentItem();
        Step step = adapter.findStep(position);
        if (step == null) {
            return;
        }
        VerificationError error = step.verifyStep();
        if (error != null) {
            showStep(position, error);
            step.onError(error);
            listener.onError(error);
            return;
        }
        if (position >= adapter.getCount() - 1) {
            OnCompleteClickedCallback callback = new OnCompleteClickedCallback(position);
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onCompleteClicked(callback);
            } else {
                callback.complete();
            }
        } else {
            OnNextClickedCallback callback = new OnNextClickedCallback(position);
            if (step instanceof BlockingStep) {
                ((BlockingStep) step).onNextClicked(callback);
            } else {
                callback.goToNextStep();
            }
        }
    }

    private void onBackClicked() {
        if (adapter == null) {
            return;
        }
        int position = pager.getCurrentItem();
        Step step = adapter.findStep(position);
        OnBackClickedCallback callback = new OnBackClickedCallback(position);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    private void moveTo(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        pager.setCurrentItem(position, false);
        Step step = adapter.findStep(position);
        if (step != null) {
            step.onSelected();
        }
        listener.onStepSelected(position);
    }

    /** Header "Step n of N: title" (or the error in red) and the Next / Complete label. */
    private void showStep(int position, @Nullable VerificationError error) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        StepViewModel model = adapter.getViewModel(position);
        CharSequence title = model.getTitle();
        String text = "Step " + (position + 1) + " of " + count + (title != null ? ": " + title : "");
        if (error != null) {
            header.setText(text + "\n" + error.getErrorMessage());
            header.setBackgroundColor(Color.parseColor("#C62828"));
        } else {
            header.setText(text);
            header.setBackgroundColor(Color.parseColor("#37474F"));
        }
        nextButton.setText(position >= count - 1 ? "COMPLETE" : "NEXT");
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A pager that only the buttons move: swipes are ignored. */
    private static class StepPager extends ViewPager {

        StepPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
