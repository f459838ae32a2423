/*
 * Wraps one MediaPlayer in a FrameLayout that stacks, bottom to top, the SurfaceView, the
 * CaptionsView, a centred spinner and a controls bar. The lifecycle runs initialize (creates the
 * player), setSource (sets the data source and calls prepareAsync), onPrepared (sizes the seek bar
 * and starts if asked) and start, pause or stop, with reset or release tearing down. The prepared
 * flag guards every position, duration and seek call, since MediaPlayer rejects these calls before
 * preparation. A self-reposting main-thread runnable refreshes the seek bar and position text
 * while playing, and surface callbacks attach or detach the player's display as the surface comes
 * and goes.
 */
package com.pribebex.util.bettervideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribebex.util.bettervideoplayer.helper.PlayerUtils;
import com.pribebex.util.bettervideoplayer.subtitle.CaptionsView;

/**
 * A video view over MediaPlayer: the picture on a SurfaceView, captions, a loading spinner and a
 * controls bar (play/pause, position, seek bar, duration). start() may be called before the
 * source is prepared; playback then begins once it is. Events go to the PlayerListener on the
 * main thread.
 */
public class BetterVideoPlayer extends FrameLayout implements PlayerMarker, VideoSizeListener,
        SurfaceHolder.Callback {

    /**
     * Milliseconds between progress refreshes while playing, i.e. five per second.
     */
    private static final int UPDATE_INTERVAL = 200;

    private MediaPlayer player;
    private Uri source;
    private PlayerListener callback;
    private SurfaceHolder surfaceHolder;
    /**
     * Set in onPrepared and cleared by stop, reset and release; after that, start only records a
     * request.
     */
    private boolean prepared;
    /**
     * Marks a start() that arrived before preparation; onPrepared honours it, and pause and stop
     * cancel it.
     */
    private boolean startRequested;
    /**
     * Set at the end of playback and reported by hasCompleted; start and reset clear it.
     */
    private boolean completed;
    private boolean autoPlay;
    private boolean loop;
    private boolean hideControlsOnPlay = true;
    private boolean controlsShown = true;
    /**
     * Kept so fitVideo can rerun when the view, not the video, changes size.
     */
    private int videoWidth;
    private int videoHeight;

    private SurfaceView surfaceView;
    private CaptionsView captionsView;
    private ProgressBar progressBar;
    private LinearLayout controls;
    private ImageButton playPauseButton;
    private TextView positionText;
    private TextView durationText;
    private SeekBar seekBar;
    /**
     * Bound to the main looper so progress updates touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts only while playing, so pause, stop or completion ends the loop after one
            // last refresh.
            if (isPlaying()) handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public BetterVideoPlayer(Context context) {
        super(context);
        buildViews();
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        // The black background shows as bars around the aspect-fitted surface.
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        captionsView = new CaptionsView(getContext());
        captionsView.setTextColor(Color.WHITE);
        LayoutParams captionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Lifts the captions above the controls bar.
        captionParams.bottomMargin = dp(56);
        addView(captionsView, captionParams);

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        controls = new LinearLayout(getContext());
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.setBackgroundColor(0x99000000);
        playPauseButton = new ImageButton(getContext());
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        playPauseButton.setContentDescription("Play");
        playPauseButton.setOnClickListener(v -> {
            if (isPlaying()) pause();
            else start();
        });
        positionText = timeText();
        durationText = timeText();
        seekBar = new SeekBar(getContext());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser skips the setProgress calls from updateProgress, which would otherwise
                // seek to where playback already is.
                if (fromUser) {
                    seekTo(progress);
                    positionText.setText(PlayerUtils.formatTime(progress, false));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controls.addView(playPauseButton);
        controls.addView(positionText);
        // Zero width with weight 1 lets the seek bar fill the space between the two time labels.
        controls.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controls.addView(durationText);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(v -> toggleControls());
        // Runs last because initialize hands the player to captionsView, which must already exist.
        initialize();
    }

    private TextView timeText() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setPadding(dp(8), 0, dp(8), 0);
        text.setText(PlayerUtils.formatTime(0, false));
        return text;
    }

    private int dp(int value) {
        // e.g. a density of 2.0 turns 56 dp into 112 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Creates the MediaPlayer if there is none (after release()). */
    public void initialize() {
        // Idempotent: a live player is kept, so setSource can call this every time.
        if (player != null) return;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            reportError(new Exception("MediaPlayer error " + what + " (" + extra + ")"));
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) callback.onBuffering(percent);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(width, height));
        // A surface that survived release() is reattached to the new player.
        if (surfaceHolder != null) player.setDisplay(surfaceHolder);
        captionsView.setPlayer(player);
    }

    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    /** Loads the file and prepares it; playback starts once prepared if autoplay or start() asked. */
    public void setSource(Uri source) {
        initialize();
        // setDataSource is only allowed on an idle MediaPlayer, so a second source first resets
        // the player.
        if (this.source != null) resetPlayer();
        this.source = source;
        try {
            player.setDataSource(getContext(), source);
            progressBar.setVisibility(VISIBLE);
            if (callback != null) callback.onPreparing(this);
            player.setLooping(loop);
            // Returns at once; onPrepared or the error listener follows later.
            player.prepareAsync();
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void onPrepared() {
        prepared = true;
        progressBar.setVisibility(GONE);
        // Seek bar units become milliseconds, matching seekTo and getCurrentPosition.
        seekBar.setMax(player.getDuration());
        durationText.setText(PlayerUtils.formatTime(player.getDuration(), false));
        if (callback != null) callback.onPrepared(this);
        // e.g. a tap on play during loading set startRequested, so playback begins here; otherwise
        // the position text shows the start.
        if (autoPlay || startRequested) start();
        else updateProgress();
    }

    private void onCompletion() {
        completed = true;
        updatePlayButton();
        updateProgress();
        // Shows the controls at the end of playback, even if start had hidden them.
        showControls();
        if (callback != null) callback.onCompletion(this);
    }

    private void reportError(Exception e) {
        progressBar.setVisibility(GONE);
        if (callback != null) callback.onError(this, e);
    }

    public void start() {
        if (player == null || !prepared) {
            startRequested = true;
            return;
        }
        startRequested = false;
        // MediaPlayer.start after completion plays again from the beginning.
        completed = false;
        player.start();
        updatePlayButton();
        // Removing first keeps repeated start calls from running two refresh loops at once.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        if (hideControlsOnPlay) hideControls();
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        // Cleared even when not playing, so pausing during loading cancels a pending start.
        startRequested = false;
        if (!isPlaying()) return;
        player.pause();
        updatePlayButton();
        showControls();
        if (callback != null) callback.onPaused(this);
    }

    public void stop() {
        startRequested = false;
        if (player == null || !prepared) return;
        player.stop();
        // A stopped MediaPlayer needs preparing again; only a new setSource does that here.
        prepared = false;
        updatePlayButton();
    }

    /** Drops the current source; the player can take a new one with setSource. */
    public void reset() {
        if (player != null) resetPlayer();
        source = null;
    }

    private void resetPlayer() {
        player.reset();
        prepared = false;
        startRequested = false;
        completed = false;
        handler.removeCallbacks(progressUpdater);
        updatePlayButton();
    }

    public void release() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
            // A released MediaPlayer cannot be reused, so the field is dropped and initialize
            // builds a new one.
            player = null;
        }
        captionsView.setPlayer(null);
        prepared = false;
        startRequested = false;
        source = null;
    }

    public void seekTo(int position) {
        // Ignored until prepared; the seek bar is refreshed at once rather than waiting for the
        // next tick.
        if (player != null && prepared) {
            player.seekTo(position);
            updateProgress();
        }
    }

    public int getCurrentPosition() {
        // Returns 0 before preparation, so callers such as the swipe gesture see 0 rather than an
        // error.
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean hasCompleted() {
        return completed;
    }

    public void setVolume(float left, float right) {
        if (player != null) player.setVolume(left, right);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Applies now and, through setSource, to later sources.
        if (player != null) player.setLooping(loop);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hide) {
        this.hideControlsOnPlay = hide;
    }

    public void showControls() {
        setControlsShown(true);
    }

    public void hideControls() {
        setControlsShown(false);
    }

    public void toggleControls() {
        setControlsShown(!controlsShown);
    }

    private void setControlsShown(boolean shown) {
        controlsShown = shown;
        controls.setVisibility(shown ? VISIBLE : GONE);
        // Reported on every change, including a hide from start().
        if (callback != null) callback.onToggleControls(this, shown);
    }

    /**
     * Gestures on the picture: a tap toggles the controls, a double tap plays or pauses, and a
     * horizontal swipe seeks (the full width is the whole video).
     */
    public void enableSwipeGestures() {
        setOnTouchListener(new OnSwipeTouchListener(true) {
            private int swipeFrom;
            private int swipeTo;

            @Override
            public void onSwipeStart(Direction direction) {
                // Snapshot of where the swipe began; each move is measured from it, not from the
                // previous move.
                swipeFrom = getCurrentPosition();
                swipeTo = swipeFrom;
                if (direction == Direction.LEFT || direction == Direction.RIGHT) showControls();
            }

            @Override
            public void onSwipeMove(Direction direction, float distance) {
                if (direction != Direction.LEFT && direction != Direction.RIGHT) return;
                // e.g. a 540 px swipe on a 1080 px view of a 600000 ms video moves 300000 ms.
                int delta = (int) (distance / getWidth() * getDuration());
                // Clamped to 0..duration; a left swipe subtracts.
                swipeTo = Math.max(0, Math.min(getDuration(), swipeFrom + (direction == Direction.RIGHT ? delta : -delta)));
                // Only the label follows the finger; the real seek waits for the end of the swipe.
                positionText.setText(PlayerUtils.formatTime(swipeTo, false));
            }

            @Override
            public void onSwipeEnd() {
                // No seek happens when the swipe ends where it began.
                if (swipeTo != swipeFrom) seekTo(swipeTo);
            }

            @Override
            public void onSingleTap() {
                toggleControls();
            }

            @Override
            public void onDoubleTap(MotionEvent motionEvent) {
                if (isPlaying()) pause();
                else start();
            }
        });
    }

    private void updatePlayButton() {
        boolean playing = isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPauseButton.setContentDescription(playing ? "Pause" : "Play");
    }

    private void updateProgress() {
        int position = getCurrentPosition();
        seekBar.setProgress(position);
        positionText.setText(PlayerUtils.formatTime(position, false));
    }

    /** Keeps the video's aspect ratio inside the view. */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitVideo();
    }

    private void fitVideo() {
        // Waits until both the video and view sizes are known, which also avoids division by zero.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        // Fit scale: e.g. a 1280x720 video in a 1080x1920 view takes min(0.84375, 2.67) and
        // becomes 1080x607, centred by its gravity.
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Deferred past the current layout pass so the new surface params get their own layout.
        post(this::fitVideo);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // The surface can appear before or after the player, so both surfaceCreated and initialize
        // attach it.
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // Detaching keeps the player from drawing to a surface that is going away.
        if (player != null) player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the refresh loop; the player itself is left for release().
        handler.removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
