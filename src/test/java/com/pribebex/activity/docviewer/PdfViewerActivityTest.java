/*
 * Drives the PDF chapter of the downloaded safety course through the app's own screens against a
 * local course server. It checks the page the viewer resumes at, the complete chip, and the
 * progress sent to the server. Each test signs in and downloads in setUp, then walks course
 * summary, instructions and viewer by building each activity from the previous one's next started
 * intent. It polls with idleUntil because page loading and the server posts happen asynchronously.
 * The server is stopped after every test so the next setUp starts a fresh one.
 */
package com.pribebex.activity.docviewer;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.activity.InstructionActivity;
import com.pribebex.model.StagesData;

import courseserver.CourseServer;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PdfViewerActivityTest {

    /**
     * Key under which the server's progress map for user 1001 records this document; progress() is
     * looked up with it.
     */
    private static final String PDF_KEY = "C-SAFE-101/L-SAFE-1/D-SAFE-PDF";

    private ApplicationManager app;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        // Started before the sign-in and download, since both talk to this server.
        server = AppTestSupport.startServer(app);
        AppTestSupport.signInAndDownloadSafetyCourse(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pdfOpensAtItsSavedPageAndTheLastPageChipCompletesIt() {
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        // Row 0 of the chapter list is the PDF chapter; its click starts the instructions screen,
        // which is picked up below as the next started activity.
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(0).performClick();
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        instruction.getViewDataBinding().startQuiz.performClick();
        Intent viewerIntent = shadowOf(instruction).getNextStartedActivity();
        // Checks the routing: the instructions' start button must lead to the PDF viewer and not
        // to another viewer.
        assertEquals(PdfViewerActivity.class.getName(), viewerIntent.getComponent().getClassName());

        // First reading: START is sent, the handbook opens on page 1, the user reads on to page 2
        // and leaves.
        ActivityController<PdfViewerActivity> first = Robolectric.buildActivity(PdfViewerActivity.class, viewerIntent).setup();
        PDFView pdf = first.get().getViewDataBinding().pdfViewer;
        // Waits for both the three-page load and the START post, because the viewer does them
        // asynchronously and the assertions below need each.
        idleUntil(() -> pdf.getPageCount() == 3 && "started".equals(progress().get(PDF_KEY)));
        // Pages are zero-based, so 0 is page 1 of 3.
        assertEquals(0, pdf.getCurrentPage());
        assertEquals(View.GONE, first.get().getViewDataBinding().completeChip.getVisibility());
        // Index 1 is the second page; the page in view when the activity is torn down is the one
        // the second opening must return to.
        pdf.jumpTo(1);
        first.pause().stop().destroy();

        // Second reading opens at page 2; the last page shows the chip, which completes it.
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, viewerIntent).setup().get();
        PDFView reopened = viewer.getViewDataBinding().pdfViewer;
        // The same intent is reused, so any difference from the first opening comes from stored
        // state.
        idleUntil(() -> reopened.getPageCount() == 3);
        assertEquals(1, reopened.getCurrentPage());
        assertEquals(View.GONE, viewer.getViewDataBinding().completeChip.getVisibility());
        // Index 2 is the last of three pages; the chip was hidden on indexes 0 and 1 and shows
        // only here.
        reopened.jumpTo(2);
        assertEquals(View.VISIBLE, viewer.getViewDataBinding().completeChip.getVisibility());
        viewer.getViewDataBinding().completeChip.performClick();
        // Completing finishes the viewer; waiting for that lets the completion reach the server
        // before the checks below.
        idleUntil(viewer::isFinishing);

        assertEquals("completed", progress().get(PDF_KEY));
        // The local stage row must agree with the server: its status is completed and its web-send
        // flag is set.
        StagesData stage = app.getDownloadExecutor().getStagesAccess().getStage("D-SAFE-PDF", "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");
        assertEquals("completed", stage.getStatus());
        assertTrue(stage.isWebSend());
    }

    @Test
    public void aPdfWithNoStoredStatusKeepsItsPageOnLeaving() {
        CourseSummaryActivity summary = AppTestSupport.openFirstCourse();
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(0).performClick();
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        instruction.getViewDataBinding().startQuiz.performClick();
        // The stage row holds no status when the viewer opens.
        app.getDownloadExecutor().getStagesAccess().saveStageStatus(null, "D-SAFE-PDF", "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1");

        // Built after the null status is stored, so the viewer reads an empty status when it
        // opens.
        ActivityController<PdfViewerActivity> viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                shadowOf(instruction).getNextStartedActivity()).setup();
        PDFView pdf = viewer.get().getViewDataBinding().pdfViewer;
        // START is still posted for a row that had no status.
        idleUntil(() -> pdf.getPageCount() == 3 && "started".equals(progress().get(PDF_KEY)));
        pdf.jumpTo(1);
        viewer.pause().stop().destroy();

        // The stored resume index is 1, the page left on, even though the row had no status.
        assertEquals(1, app.getDownloadExecutor().getStagesAccess().getLastResume("D-SAFE-PDF", "1", "1001",
                "C-SAFE-101", "2", "L-SAFE-1", "1").intValue());
    }

    private Map<String, String> progress() {
        // Falls back to an empty map when user 1001 has nothing saved yet, so a get on the key
        // returns null instead of throwing.
        return server.savedProgress().getOrDefault("1001", Collections.emptyMap());
    }
}
