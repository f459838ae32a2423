/*
 * Wraps a single MediaPlayer and the Uri it was made from, so callers can ask which file is loaded
 * (getCurrentUri) and whether any is (isMediaInitialize). startSound always releases the previous
 * player first, so at most one exists at a time. cleanUpResources stops and releases that player
 * and resets both fields.
 */
package com.pribebex.activity.docviewer.ppt;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.pribebex.R;

/**
 * Plays one slide audio file at a time. The icon of the playing file shows ic_audio_playing while
 * it plays and ic_voice while it is paused.
 */
public class AudioPlayerManager {
    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private Uri mCurrentUri;

    public AudioPlayerManager(Context context) {
        mContext = context;
    }

    /**
     * Stops whatever plays and starts the given file from its beginning. A file that cannot be
     * played leaves the manager uninitialised.
     */
    public void startSound(Uri uri, MediaPlayer.OnCompletionListener onCompletion, ImageView icon) {
        // Releasing first keeps a single player alive and clears mCurrentUri, so a failed create
        // leaves both fields null.
        cleanUpResources();
        mMediaPlayer = MediaPlayer.create(mContext, uri);
        // MediaPlayer.create returns null when the file cannot be prepared; the icon is then left
        // unchanged.
        if (mMediaPlayer == null) {
            return;
        }
        mCurrentUri = uri;
        mMediaPlayer.setOnCompletionListener(onCompletion);
        mMediaPlayer.start();
        icon.setImageResource(R.drawable.ic_audio_playing);
    }

    /** Pauses the current file, or plays it on (from the start once it has ended). */
    public void pauseAndResumeSound(ImageView icon) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            icon.setImageResource(R.drawable.ic_voice);
        } else {
            mMediaPlayer.start();
            icon.setImageResource(R.drawable.ic_audio_playing);
        }
    }

    public boolean isMediaInitialize() {
        return mMediaPlayer != null;
    }

    public Uri getCurrentUri() {
        return mCurrentUri;
    }

    public void cleanUpResources() {
        if (mMediaPlayer != null) {
            // Stops before releasing; dropping the reference turns isMediaInitialize false and
            // makes pauseAndResumeSound a no-op.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentUri = null;
    }
}
