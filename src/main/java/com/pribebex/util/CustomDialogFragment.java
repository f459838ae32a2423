/*
 * A DialogFragment that shows an untitled dialog with a transparent background, whose content
 * comes from a layout id and a ViewInitializer supplied through DialogBuilder. newInstance copies
 * the builder's values into plain fields, onCreateDialog builds a dialog that hides the keyboard
 * before closing, and onCreateView inflates the layout and hands both dialog and view to the
 * initializer. When it is closed inside the quiz screen it also moves the quiz on.
 */
package com.pribebex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pribebex.quiz.QuizActivity;
import com.pribebex.quiz.QuizPagerFragment;

public class CustomDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and passed to ViewInitializer.initView, so the initializer gets the
     * dialog along with its view.
     */
    Dialog dialog;

    private ViewInitializer callback;

    private int layoutResId;
    private boolean cancelable;

    /**
     * Values are held in fields rather than the arguments Bundle, so they exist only on the
     * instance built here.
     */
    public static CustomDialogFragment newInstance(DialogBuilder dialogBuilder) {
        CustomDialogFragment cdf = new CustomDialogFragment();
        cdf.layoutResId = dialogBuilder.layoutResId;
        cdf.callback = dialogBuilder.callback;
        cdf.cancelable = dialogBuilder.cancelable;
        return cdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        // A dialog the system recreates has no builder, so no layout or callback: it closes.
        if (callback == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), getTheme()) {

            // Hides the soft keyboard before the dialog closes
            @Override
            public void dismiss() {
                // Both can be null once the fragment is detached or before it has a view; the
                // keyboard is then left alone and the dialog still closes.
                if (getActivity() != null && getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                super.dismiss();
            }
        };
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applies to touches outside the window only; with the builder default the dialog ignores
        // them.
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment builds the dialog before onCreateView, so dialog is already set when
        // initView runs. A recreated dialog, closing, gets no view.
        if (callback == null) {
            return null;
        }
        View view = inflater.inflate(layoutResId, container, false);
        callback.initView(dialog, view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        {
            // Every dismissal inside QuizActivity while the question pager is shown, cancel
            // included, advances the quiz; mFragment is then the QuizPagerFragment.
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof QuizActivity && ((QuizActivity) fragmentActivity).mFragment.isAdded()) {
                ((QuizPagerFragment) ((QuizActivity) fragmentActivity).mFragment).validateAndGoNext();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface ViewInitializer {
        void initView(Dialog dialog, View view);
    }

    public static class DialogBuilder {
        private ViewInitializer callback;
        private int layoutResId;
        private boolean cancelable;

        public DialogBuilder(Context context, ViewInitializer callback) {
            this.callback = callback;
        }

        /**
         * Must be called with a real layout id; the field otherwise stays 0 and onCreateView
         * inflates with it.
         */
        public DialogBuilder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Defaults to false, so without this call touching outside does nothing.
         */
        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
