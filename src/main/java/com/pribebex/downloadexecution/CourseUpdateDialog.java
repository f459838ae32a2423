/*
 * Shows a dialog that back presses and outside taps cannot dismiss while a course updates. It
 * swaps its message and a disconnected icon as connectivity broadcasts arrive. onCreateView
 * inflates the layout, looks up the views, wires the two buttons and builds the intent filter.
 * onResume then registers the receiver with that filter and onStop unregisters it, so the views
 * and the filter exist before any broadcast is handled. Retry only shows the progress layout in
 * place of the retry layout, and the dashboard button finishes the host activity.
 */
package com.pribebex.downloadexecution;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribebex.R;
import com.pribebex.util.NetworkUtils;

import java.util.Objects;

public class CourseUpdateDialog extends DialogFragment {
    View rootView;
    TextView messageText;
    LinearLayout progressLayout;
    RelativeLayout retryLayout;
    ImageView disconnectedImage;
    Button retryButton;
    Button goToDashboardButton;
    private IntentFilter connectivityFilter;

    /**
     * Uses getActivity and the views found in onCreateView, so it relies on being registered only
     * between onResume and onStop; broadcasts with other actions are ignored.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isConnected(getActivity())) {
                    messageText.setText("Please wait course is updating.");
                    disconnectedImage.setVisibility(View.INVISIBLE);
                } else {
                    disconnectedImage.setVisibility(View.VISIBLE);
                    messageText.setText(getString(R.string.networkSettingMessageForUpdationCourse));
                }
            }
        }
    };



    public static CourseUpdateDialog newInstance() {
        return new CourseUpdateDialog();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so calls
     * must pair with registerConnectivityReceiver.
     */
    public void unregisterConnectivityReceiver() {
        Objects.requireNonNull(getActivity()).unregisterReceiver(this.connectivityReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_course_updation, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the touch-outside setting, this leaves the two buttons as the only way out
        // of the dialog.
        setCancelable(false);
        this.messageText = this.rootView.findViewById(R.id.textShowing);
        this.disconnectedImage = this.rootView.findViewById(R.id.disconnectedInternetImage);
        this.progressLayout = this.rootView.findViewById(R.id.progressLayout);
        this.retryLayout = this.rootView.findViewById(R.id.retryLayout);
        this.retryButton = this.rootView.findViewById(R.id.retryButton);
        this.goToDashboardButton = this.rootView.findViewById(R.id.goToDashboard);
        goToDashboardButton.setOnClickListener(view -> getActivity().finish());
        this.retryButton.setOnClickListener(view -> {
            progressLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        });
        configureViews();
        // The filter is built once and reused if the view is recreated, so the action is added
        // only once.
        if (this.connectivityFilter == null) {
            this.connectivityFilter = new IntentFilter();
            this.connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        return this.rootView;
    }

    /**
     * Hook run after the views and buttons are wired and before the root is returned; it is empty
     * here.
     */
    public void configureViews() {
    }

    @Override
    public void onResume() {
        // Registration happens before super.onResume and is undone by the unregister in onStop.
        registerConnectivityReceiver();
        super.onResume();
    }

    @Override
    public void onStop() {
        unregisterConnectivityReceiver();
        super.onStop();
    }

    public void registerConnectivityReceiver() {
        Objects.requireNonNull(getActivity()).registerReceiver(this.connectivityReceiver, this.connectivityFilter);
    }
}
