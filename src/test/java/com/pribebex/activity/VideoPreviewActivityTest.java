/*
 * Follows one video chapter through three viewings. setUp signs in and downloads the course before
 * each test, so the chapter file is on disk. The test registers media info for that file with
 * ShadowMediaPlayer and moves playback by advancing the main looper clock. Progress is read from
 * the server's saved map, and the local state from the stage row of user 1001.
 */
package com.pribebex.activity;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.StagesData;

import courseserver.CourseServer;

import java.io.File;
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
public class VideoPreviewActivityTest {

    private static final String VIDEO_KEY = "C-SAFE-101/L-SAFE-1/D-SAFE-MP4";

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
    public void downloadedVideoPlaysResumesAndDoneCompletesIt() {
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        // Row 1 carries its ChapterEmbedData as the view tag, so the instructions are opened
        // directly with lesson L-SAFE-1, version 1.
        summary.openInstruction((ChapterEmbedData) summary.getViewDataBinding().chapterRecyclerView.getChildAt(1).getTag(),
                "L-SAFE-1", "1", null);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        assertEquals("Start Video", instruction.getViewDataBinding().startQuiz.getText().toString());
        instruction.getViewDataBinding().startQuiz.performClick();
        Intent viewerIntent = shadowOf(instruction).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), viewerIntent.getComponent().getClassName());
        File video = new File(((ChapterEmbedData) viewerIntent.getParcelableExtra("KEY_VIDEO_DATA")).getChapter().getStorageLink());
        // ShadowMediaPlayer needs media info for this exact data source; MediaInfo(5000, 0) gives
        // a 5000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // First viewing: START is sent, the video plays for two seconds and the user leaves.
        ActivityController<VideoPreviewActivity> first = Robolectric.buildActivity(VideoPreviewActivity.class, viewerIntent).setup();
        // The wait ends only when the server has stored started, so the start request has been
        // handled before playback is checked.
        idleUntil(() -> "started".equals(progress().get(VIDEO_KEY)));
        assertTrue(first.get().getViewDataBinding().videoPlayer.isPlaying());
        // Advancing the looper clock by two seconds moves the shadow player's position to about
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first screen is fully destroyed before the second is built, so any position the
        // second reads must have been stored when the first left.
        first.pause().stop().destroy();

        // Second viewing resumes where the first stopped; Done shows at the end and completes it.
        ActivityController<VideoPreviewActivity> second = Robolectric.buildActivity(VideoPreviewActivity.class, viewerIntent).setup();
        VideoPreviewActivity viewer = second.get();
        shadowOf(Looper.getMainLooper()).idle();
        int resumedAt = viewer.getViewDataBinding().videoPlayer.getCurrentPosition();
        // The range 2000 to 2999 ms allows for the position having been taken at a tick slightly
        // after two seconds.
        assertTrue("resumed at " + resumedAt, resumedAt >= 2000 && resumedAt < 3000);
        assertEquals(View.GONE, viewer.getViewDataBinding().doneButton.getVisibility());
        // 2000 ms plus 3000 ms reaches the registered 5000 ms duration, so playback ends and Done
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, viewer.getViewDataBinding().doneButton.getVisibility());
        viewer.getViewDataBinding().doneButton.performClick();
        idleUntil(viewer::isFinishing);

        assertEquals("completed", progress().get(VIDEO_KEY));
        StagesData stage = app.getDownloadExecutor().getStagesAccess().getStage("D-SAFE-MP4", "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");
        assertEquals("completed", stage.getStatus());
        // Completion was both stored and accepted by the server before the viewer finished.
        assertTrue(stage.isWebSend());
        second.pause().stop().destroy();

        // Watched again once sent, Done just closes the screen.
        VideoPreviewActivity again = Robolectric.buildActivity(VideoPreviewActivity.class, viewerIntent).setup().get();
        // Five seconds covers the full 5000 ms duration from any start point, so Done is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        again.getViewDataBinding().doneButton.performClick();
        // No wait is needed here: with the completion already sent, the click finishes the screen
        // synchronously.
        assertTrue(again.isFinishing());
    }

    private Map<String, String> progress() {
        // Returns an empty map until the server has saved anything for 1001, so the wait above can
        // poll it safely.
        return server.savedProgress().getOrDefault("1001", Collections.emptyMap());
    }
}
