/*
 * Exercises the slide-deck viewer through the same course summary and instructions path the user
 * takes, against a local course server. startFromInstructions yields the viewer intent that every
 * test builds the viewer from. Fake media durations are registered with Robolectric's
 * ShadowMediaPlayer before the viewer starts, so slide video and audio can play and end on the
 * simulated clock. Helpers read the current slide from the views the office control builds, swipe
 * it, and read the stage row and server progress that the viewer updates.
 */
package com.pribebex.activity.docviewer.ppt;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.activity.InstructionActivity;
import com.pribebex.databinding.MediaDetailBindingBase;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.StagesData;

import courseserver.CourseServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PPTViewerTest {

    /**
     * Key under which the server's progress map for user 1001 records the deck.
     */
    private static final String PPT_KEY = "C-SAFE-101/L-SAFE-1/D-SAFE-PPTX";

    private ApplicationManager app;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer(app);
        AppTestSupport.signInAndDownloadSafetyCourse(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deckResumesAtItsSlidePlaysSlideMediaAndTheLastSlideCompletesIt() {
        Intent viewerIntent = startFromInstructions();
        // Where the viewer extracts the slides' media, and the URI the audio list plays through.
        File media = new File(Environment.getExternalStorageDirectory(), "elearning/PPT/D-SAFE-PPTX/1ppt/media");
        // The shadow player can only prepare a data source that has info registered. The 5000 ms
        // duration given here is what the five-second idle below runs through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(media, "media1.mp4"))),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Audio goes through a content URI from the app's FileProvider authority, so its info is
        // registered under that URI and not under a file URI.
        Uri audio = FileProvider.getUriForFile(app, "com.pribebex.provider", new File(media, "media2.mp3"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, audio), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // First viewing: START is sent; slide 1 plays its video, whose end shows the slide
        // controller; Next goes to slide 2, whose audio is listed and plays; the user leaves.
        ActivityController<PPTViewer> first = Robolectric.buildActivity(PPTViewer.class, viewerIntent).setup();
        MediaDetailBindingBase screen = first.get().getViewDataBinding();
        // Waits until the first slide's video is playing and START has reached the server.
        idleUntil(() -> screen.videoPlayer.isPlaying() && "started".equals(progress().get(PPT_KEY)));
        assertTrue(slideText(screen).contains("Evacuation routes"));
        assertEquals(View.GONE, screen.slideController.getVisibility());
        // Advancing the main looper 5 s carries the 5000 ms video to its end, which is what
        // reveals the slide controller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, screen.slideController.getVisibility());
        screen.nextButton.performClick();
        // The media list shows only once slide 2 and its audio are loaded, so it is the signal to
        // wait on.
        idleUntil(() -> screen.mediaRecyclerView.getVisibility() == View.VISIBLE);
        assertTrue(slideText(screen).contains("Assembly points"));
        RecyclerView list = screen.mediaRecyclerView;
        // One listed item, the audio; its icon being the playing drawable shows that playback
        // started without a tap.
        assertEquals(1, list.getChildCount());
        ImageView audioIcon = list.getChildAt(0).findViewById(R.id.playIcon);
        assertEquals(R.drawable.ic_audio_playing, shadowOf(audioIcon.getDrawable()).getCreatedFromResId());
        // Slide 2 is not the last slide, so there is no complete button yet.
        assertEquals(View.GONE, screen.completeButton.getVisibility());
        first.pause().stop().destroy();

        // Second viewing opens at slide 2; a swipe goes to the last slide, whose chip completes it.
        PPTViewer viewer = Robolectric.buildActivity(PPTViewer.class, viewerIntent).setup().get();
        MediaDetailBindingBase again = viewer.getViewDataBinding();
        // Reopening with the same intent resumes at slide 2, which the media list showing again
        // confirms.
        idleUntil(() -> again.mediaRecyclerView.getVisibility() == View.VISIBLE);
        assertTrue(slideText(again).contains("Assembly points"));
        swipeLeft(slideView(again));
        // The last slide has no media, so the no-media view marks its arrival.
        idleUntil(() -> again.noMediaView.getVisibility() == View.VISIBLE);
        assertTrue(slideText(again).contains("Roll call"));
        assertEquals(View.VISIBLE, again.completeButton.getVisibility());
        again.completeButton.performClick();
        idleUntil(viewer::isFinishing);

        assertEquals("completed", progress().get(PPT_KEY));
        assertEquals("completed", stage().getStatus());
        assertTrue(stage().isWebSend());
    }

    @Test
    public void aDeckThatFailsToOpenIsNotCompletedOnLeaving() throws Exception {
        Intent viewerIntent = startFromInstructions();
        // The extra carries the chapter whose storage link is the deck file on disk; overwriting
        // that file with plain text makes the open fail.
        ChapterEmbedData chapter = viewerIntent.getParcelableExtra(PPTViewer.KEY_PPT_DATA);
        Files.write(new File(chapter.getChapter().getStorageLink()).toPath(), "not a deck".getBytes(StandardCharsets.UTF_8));

        ActivityController<PPTViewer> viewer = Robolectric.buildActivity(PPTViewer.class, viewerIntent).setup();
        // START is still posted although the deck cannot be read.
        idleUntil(() -> "started".equals(progress().get(PPT_KEY)));
        assertEquals(View.GONE, viewer.get().getViewDataBinding().completeButton.getVisibility());
        viewer.pause().stop().destroy();

        // Leaving after the failed open keeps the stage at started instead of completing it.
        assertEquals("started", stage().getStatus());
    }

    @Test
    public void aSlideVideoDialogRecreatedWithTheViewerStillHasItsVideo() {
        File video = new File(Environment.getExternalStorageDirectory(), "elearning/PPT/D-SAFE-PPTX/1ppt/media/media1.mp4");
        // A 5000 ms duration is registered for the slide video so the viewer's player can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<PPTViewer> viewer = Robolectric.buildActivity(PPTViewer.class, startFromInstructions()).setup();
        idleUntil(() -> viewer.get().getViewDataBinding().videoPlayer.isPlaying());
        // As the slide media list opens a video.
        PlayerDialog.getInstance(video.getPath()).show(viewer.get().getSupportFragmentManager(), "player--");
        // Idling commits the dialog's fragment transaction, so the fragment exists before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate tears the activity down and builds a new one from saved state; the lookup below
        // must find the dialog in the new activity's fragment manager.
        viewer.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PlayerDialog dialog = (PlayerDialog) viewer.get().getSupportFragmentManager().findFragmentByTag("player--");
        // The restored dialog still holds the same video path and is showing again.
        assertEquals(video.getPath(), dialog.videoPath);
        assertTrue(dialog.getDialog().isShowing());
    }

    /** Opens the deck chapter's instructions from the course summary and taps Start. */
    private static Intent startFromInstructions() {
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        // Row 2 of the chapter list is the deck; its tag holds the chapter data, which is passed
        // straight to openInstruction instead of clicking the row.
        summary.openInstruction((ChapterEmbedData) summary.getViewDataBinding().chapterRecyclerView.getChildAt(2).getTag(),
                "L-SAFE-1", "1", null);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        // The button label confirms that these instructions belong to a deck.
        assertEquals("Start Ppt", instruction.getViewDataBinding().startQuiz.getText().toString());
        instruction.getViewDataBinding().startQuiz.performClick();
        Intent viewerIntent = shadowOf(instruction).getNextStartedActivity();
        assertEquals(PPTViewer.class.getName(), viewerIntent.getComponent().getClassName());
        return viewerIntent;
    }

    private StagesData stage() {
        return app.getDownloadExecutor().getStagesAccess().getStage("D-SAFE-PPTX", "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");
    }

    /** The view the office control shows the current slide in (after the frame's gap line). */
    private static View slideView(MediaDetailBindingBase screen) {
        ViewGroup frame = (ViewGroup) screen.documentContainer.getChildAt(0);
        // Taking the last child picks the slide view whatever comes before it in the frame.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    private static String slideText(MediaDetailBindingBase screen) {
        return ((TextView) slideView(screen)).getText().toString();
    }

    /** A quick right-to-left finger swipe across the view. */
    private static void swipeLeft(View view) {
        // Both event times build on the current uptime, so the gesture lasts 40 ms in all.
        long down = SystemClock.uptimeMillis();
        // Goes from x=300 to x=100 at a fixed y=200, so 200 px leftward over 40 ms, which reads as
        // a fast horizontal swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private Map<String, String> progress() {
        // Falls back to an empty map when user 1001 has nothing saved, so lookups return null
        // instead of throwing.
        return server.savedProgress().getOrDefault("1001", Collections.emptyMap());
    }
}
