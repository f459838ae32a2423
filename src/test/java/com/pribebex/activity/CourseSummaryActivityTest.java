/*
 * Tests the course summary screen and the chapter screens it leads to. Most tests first sign in
 * and download the safety course through AppTestSupport. Chapter rows are checked for their title,
 * alpha and tick, and taps are followed through the intents they start into InstructionActivity
 * and then into the PDF viewer or an outside app. Each completion is checked in two places: the
 * stage row in local storage and the progress the server saved for user 1001. getChildAt(i)
 * returns only rows that have been laid out, and the tests index all six, which the tall 360x900
 * dp qualifier allows.
 */
package com.pribebex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pribebex.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.docviewer.PdfViewerActivity;
import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.StagesData;
import com.pribebex.util.BulletIndentSpan;

import courseserver.CourseServer;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class CourseSummaryActivityTest {

    /**
     * The key is course/lesson/chapter, the form in which the server's progress map stores each
     * chapter.
     */
    private static final String PDF_KEY = "C-SAFE-101/L-SAFE-1/D-SAFE-PDF";

    private ApplicationManager app;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void orderedLessonOpensOnlyItsFirstChapter() {
        AppTestSupport.signInAndDownloadSafetyCourse(app);
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();

        assertEquals("Safety at Work", summary.getSupportActionBar().getTitle());
        assertEquals("Fire and first aid", summary.getViewDataBinding().lessonNameText.getText().toString());
        RecyclerView chapters = summary.getViewDataBinding().chapterRecyclerView;
        assertEquals(6, chapters.getChildCount());
        String[] titles = {"Safety handbook", "Fire drill video", "Evacuation routes", "First aid checklist",
                "Safety quiz", "Safety test"};
        for (int i = 0; i < titles.length; i++) {
            View row = chapters.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.chapterTitle)).getText().toString());
            // The zero delta demands exact values: only the first row is fully opaque (1), while
            // every later row is dimmed to 0.4 until the one before it is completed.
            assertEquals(i == 0 ? 1f : 0.4f, row.getAlpha(), 0f);
            assertEquals(View.INVISIBLE, row.findViewById(R.id.tickView).getVisibility());
        }

        // Tapping a dimmed row starts nothing, while tapping the first opens its instructions.
        chapters.getChildAt(1).performClick();
        assertNull(shadowOf(summary).getNextStartedActivity());
        chapters.getChildAt(0).performClick();
        Intent instruction = shadowOf(summary).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), instruction.getComponent().getClassName());
    }

    @Test
    public void chapterWithNoStageRowOfTheUserOpensNothing() {
        AppTestSupport.signInAndDownloadSafetyCourse(app);
        // Another user on this device, whose stage rows the download has not written yet.
        app.getPrefs().putString("user-pno", "1002");
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(0).performClick();
        assertNull(shadowOf(summary).getNextStartedActivity());
    }

    @Test
    public void pdfChapterInstructionsStartOpensThePdfViewer() {
        AppTestSupport.signInAndDownloadSafetyCourse(app);
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        InstructionActivity instruction = openFirstChapterInstructions(summary);

        assertEquals("Safety handbook", instruction.getViewDataBinding().tvName.getText().toString());
        // The cast works only because the view holds styled text; two BulletIndentSpan marks mean
        // two bullet items.
        Spanned text = (Spanned) instruction.getViewDataBinding().tvInstructionText.getText();
        assertTrue(text.toString().contains("Read the handbook before the video."));
        assertEquals(2, text.getSpans(0, text.length(), BulletIndentSpan.class).length);
        assertEquals("Start Pdf", instruction.getViewDataBinding().startQuiz.getText().toString());
        instruction.getViewDataBinding().startQuiz.performClick();

        Intent viewer = shadowOf(instruction).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        ChapterEmbedData chapter = viewer.getParcelableExtra("KEY_PDF_DATA");
        assertEquals("D-SAFE-PDF", chapter.getChapter().getChapterId());
        // isFile shows that the link points to the downloaded file on disk and not just to a path.
        assertTrue(new File(chapter.getChapter().getStorageLink()).isFile());
        CourseViewModel course = viewer.getParcelableExtra(CourseSummaryActivity.KEY_COURSE_DATA);
        assertEquals("C-SAFE-101", course.getCourseId());
        assertEquals("L-SAFE-1", viewer.getStringExtra("KEY_LESSON_ID"));
        assertEquals("1", viewer.getStringExtra("KEY_LESSON_VERSION"));
    }

    @Test
    public void completedPdfIsSavedSentAndTickedAndUnlocksTheNextChapter() {
        AppTestSupport.signInAndDownloadSafetyCourse(app);
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        InstructionActivity instruction = openFirstChapterInstructions(summary);
        instruction.getViewDataBinding().startQuiz.performClick();
        Intent viewerIntent = shadowOf(instruction).getNextStartedActivity();
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, viewerIntent).setup().get();
        // Opening the viewer sends a start status; this waits for that request so the server's map
        // reads started.
        AppTestSupport.idleUntilStatusSent();
        assertEquals("started", progress().get(PDF_KEY));

        viewer.getViewDataBinding().completeChip.performClick();
        // Completing is asynchronous: the status is saved and sent before the viewer finishes, so
        // the test waits for isFinishing.
        idleUntil(viewer::isFinishing);

        assertEquals("completed", progress().get(PDF_KEY));
        StagesData stage = stage("D-SAFE-PDF");
        assertEquals("completed", stage.getStatus());
        // isWebSend is true only after the server accepted the status, which separates a sent
        // completion from one that was only stored locally.
        assertTrue(stage.isWebSend());

        // The viewer's result is handed back with the code
        // CourseSummaryActivity.KEY_SELECTED_CHAPTER, and on it the instruction screen finishes.
        shadowOf(instruction).receiveResult(viewerIntent, CourseSummaryActivity.KEY_SELECTED_CHAPTER, null);
        assertTrue(instruction.isFinishing());
        // The instruction intent is still queued because it was only peeked, so it can be passed
        // back with RESULT_OK; idling then lets the summary redraw its rows.
        shadowOf(summary).receiveResult(shadowOf(summary).peekNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chapters = summary.getViewDataBinding().chapterRecyclerView;
        assertEquals(View.VISIBLE, chapters.getChildAt(0).findViewById(R.id.tickView).getVisibility());
        assertEquals(1f, chapters.getChildAt(1).getAlpha(), 0f);
        // Completing the first chapter ticks it and unlocks only the second; the third stays at
        // 0.4.
        assertEquals(0.4f, chapters.getChildAt(2).getAlpha(), 0f);
    }

    @Test
    public void wordChapterOpensInAnOutsideAppOrAsksForOne() {
        CourseSummaryActivity summary = AppTestSupport.openSafetyCourseAt(app, server, "D-SAFE-DOCX");
        // Index 3 is the fourth row in list order.
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(3).performClick();
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        assertEquals("Start Doc", instruction.getViewDataBinding().startQuiz.getText().toString());

        // With checking on, startActivity throws when nothing resolves the intent; none is
        // registered for the Word type, so the app shows its toast and the stage stays new.
        shadowOf(app).checkActivities(true);
        instruction.getViewDataBinding().startQuiz.performClick();
        assertEquals("Please install the application to support this file.", ShadowToast.getTextOfLatestToast());
        assertEquals("new", stage("D-SAFE-DOCX").getStatus());

        // With checking off, the intent is recorded without being resolved, as if an outside app
        // had accepted it.
        shadowOf(app).checkActivities(false);
        instruction.getViewDataBinding().startQuiz.performClick();
        AppTestSupport.idleUntilStatusSent();

        Intent outside = shadowOf(instruction).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", outside.getType());
        // The file is shared through a content URI from the app's provider authority and not as a
        // file path.
        assertEquals("content", outside.getData().getScheme());
        assertEquals("com.pribebex.provider", outside.getData().getAuthority());
        // Opening an outside app counts as completion straight away, both locally and on the
        // server.
        assertEquals("completed", stage("D-SAFE-DOCX").getStatus());
        assertEquals("completed", progress().get("C-SAFE-101/L-SAFE-1/D-SAFE-DOCX"));
    }

    /** The user's stage row of a chapter (version 1) of the safety lesson. */
    private StagesData stage(String chapterId) {
        // The row is looked up for user 1001 only, the user that the download signed in.
        return app.getDownloadExecutor().getStagesAccess().getStage(chapterId, "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");
    }

    private Map<String, String> progress() {
        // getOrDefault gives an empty map before the server has saved anything for 1001, so get
        // returns null instead of throwing.
        return server.savedProgress().getOrDefault("1001", Collections.emptyMap());
    }

    /** Taps the first chapter row and opens the instruction screen it starts. */
    private static InstructionActivity openFirstChapterInstructions(CourseSummaryActivity summary) {
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(0).performClick();
        // peek leaves the intent queued, which the completion test later relies on to pass the
        // result back to the summary.
        Intent intent = shadowOf(summary).peekNextStartedActivity();
        return Robolectric.buildActivity(InstructionActivity.class, intent).setup().get();
    }
}
