/*
 * Plays a local video in a frameless dialog with looping, swipe gestures and controls that hide
 * once playback starts. onCreate takes the path from the fragment arguments, onCreateView builds
 * and starts the player from it, onPause pauses it, and onDestroy stops and releases it. The later
 * callbacks use the binding from onCreateView, so that view must have been created. The done
 * button is hidden while the video prepares or starts, errors become a long toast, and the toolbar
 * arrow or the home item closes the dialog.
 */
package com.pribebex.activity.docviewer.ppt;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.pribebex.R;
import com.pribebex.databinding.VideoPlayerBaseBinding;
import com.pribebex.util.MsgUtils;
import com.pribebex.util.FileUtils;
import com.pribebex.util.bettervideoplayer.BetterVideoPlayer;
import com.pribebex.util.bettervideoplayer.BetterVideoCallback;

public class PlayerDialog extends DialogFragment {

    VideoPlayerBaseBinding mPreviewBinding;
    String videoPath;
    boolean isCompleted=false;

    /**
     * The path is set only through this factory and kept in the arguments, which a recreated
     * dialog gets back. onCreate copies it to a field; onCreateView reads it to build the player
     * source.
     */
    public static PlayerDialog getInstance(String path){
        PlayerDialog playerDialog=new PlayerDialog();
        Bundle args=new Bundle();
        args.putString("videoPath",path);
        playerDialog.setArguments(args);

        return playerDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments were set, so the dialog must come from
        // getInstance. The path is still null if the key is absent.
        videoPath=requireArguments().getString("videoPath");
        // STYLE_NO_FRAME drops the dialog's frame and title, so the inflated layout supplies its
        // own toolbar.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mPreviewBinding = DataBindingUtil.inflate(inflater, R.layout.activity_video_preview, container, false);


        mPreviewBinding.videoPlayer.initialize();
        mPreviewBinding.videoPlayer.showControls();
        mPreviewBinding.videoPlayer.enableSwipeGestures();
        mPreviewBinding.videoPlayer.setLoop(true);
        mPreviewBinding.videoPlayer.setHideControlsOnPlay(true);

        // The stored string is parsed as a Uri, resolved to a File by FileUtils using the
        // application context, then turned back into a file Uri for the player.
        mPreviewBinding.videoPlayer.setSource(Uri.fromFile(FileUtils.getFileFromUri(getActivity().getApplicationContext(),Uri.parse(videoPath))));
        mPreviewBinding.videoPlayer.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
                isCompleted=false;
                mPreviewBinding.doneButton.setVisibility(View.GONE);

            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
                mPreviewBinding.doneButton.setVisibility(View.GONE);

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {

            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {

                MsgUtils.showToast(getActivity(), 1,e.getMessage(),MsgUtils.ToastLength.LONG);
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {

            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {

            }
        });
        mPreviewBinding.toolbar.setNavigationOnClickListener(v -> {
            // dismissAllowingStateLoss lets the arrow close the dialog even after the host has
            // saved its state.
            dismissAllowingStateLoss();
        });
        mPreviewBinding.videoPlayer.showControls();
        mPreviewBinding.videoPlayer.start();
        return mPreviewBinding.getRoot();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop comes before release, and both go through the binding created in onCreateView.
        mPreviewBinding.videoPlayer.stop();
        mPreviewBinding.videoPlayer.release();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                dismiss();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPreviewBinding.videoPlayer.pause();
    }
}
