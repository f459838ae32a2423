/*
 * Tests the course list that sign-in opens once the stepper has finished. selectGroup writes what
 * the stepper would leave, which is one selected course group and the finished flag. signIn then
 * goes through the sign-in screen, and each test watches the list, the retry block, the download
 * service or the logout menu. Robolectric does not run a requested service by itself, so the test
 * takes the start intent that the app issued and builds DownloadJobForegroundService from it;
 * downloads run only when a test does this. setUp clears the progress tracker's static instance so
 * that it never carries over between tests.
 */
package com.pribebex.activity;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.MainActivity;
import com.pribebex.R;
import com.pribebex.databinding.CourseListBaseBinding;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;
import com.pribebex.tracking.DownloadProgressTracker;

import courseserver.CourseServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    private ApplicationManager app;
    private DownloadScheduler scheduler;
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        scheduler = app.getDownloadExecutor();
        server = AppTestSupport.startServer(app);
        // The tracker is a process-wide singleton; each test has an Application of its own.
        Field tracker = DownloadProgressTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        // The target is null because the field is static; this drops any instance that was created
        // under an earlier test's Application.
        tracker.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the stepper leaves behind: the selected course group and the finished flag. */
    private void selectGroup(String groupId) {
        CourseGroup group = new CourseGroup();
        group.setCourseGroupId(groupId);
        // The id doubles as the name; only the id has to match a group on the server.
        group.setCourseGroupName(groupId);
        group.setActive(true);
        group.setSelected(true);
        scheduler.getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));
        // With this flag set, sign-in goes to CourseActivity instead of StepperActivity, which
        // signIn asserts.
        app.getPrefs().putBoolean("PREF_KEY_STEPPER_COMPLETED", true);
    }

    /** Signs in on the sign-in screen and opens the course list it starts. */
    private CourseActivity signIn() {
        Intent next = AppTestSupport.signIn();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        // The list is built with the intent that sign-in started, so it receives whatever extras
        // that intent carries.
        return Robolectric.buildActivity(CourseActivity.class, next).setup().get();
    }

    @Test
    public void theCourseListFillsFromTheServerAndEveryChapterFileIsDownloaded() {
        selectGroup("CG-SAFETY");
        CourseActivity activity = signIn();

        // shadowOf(app) records startService calls without running them, so this waits until the
        // list has asked for the download service.
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadJobForegroundService.class.getName(), start.getComponent().getClassName());
        // onStartCommand is run with flags 0 and startId 1, the values of a first plain start.
        ServiceController<DownloadJobForegroundService> service =
                Robolectric.buildService(DownloadJobForegroundService.class, start).create().startCommand(0, 1);

        RecyclerView list = activity.getViewDataBinding().recyclerView;
        // The CG-SAFETY group yields exactly one course card, the safety course.
        idleUntil(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("Safety at Work", ((TextView) card.findViewById(R.id.valueView)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.chip).getVisibility());
        ProgressBar progress = card.findViewById(R.id.progressBar);
        // The bar is hidden once the course's downloads finish; at that point its progress reads
        // 100.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(100, progress.getProgress());

        // The service stopped itself when its work ended, and destroy then runs its onDestroy so
        // that nothing is left running into the next test.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(app.getPrefs().getBoolean("PREF_KEY_MASTER_DATA_STORED", false));
        List<ChapterViewModel> chapters = scheduler.getChapterAccess().getChapters("C-SAFE-101");
        // Every one of the six chapters must report the same status string, but only those with a
        // storage link are checked as files.
        assertEquals(6, chapters.size());
        int files = 0;
        for (ChapterViewModel chapter : chapters) {
            assertEquals("8", chapter.getDownloadingStatus());
            if (chapter.getStorageLink() != null) {
                File file = new File(chapter.getStorageLink());
                // Each file must lie under the settings manager's video path and be non-empty,
                // which shows that content was written and not just an empty file created.
                assertTrue(file.getPath(), file.getPath().startsWith(app.getSettingsManager().getVideoPath()));
                assertTrue(file.getPath(), file.length() > 0);
                files++;
            }
        }
        // Four of the six chapters have a file on disk; the other two have no storage link.
        assertEquals(4, files);
        // There is one stage row per chapter, six in all, for this course and lesson.
        assertEquals(6, scheduler.getStagesAccess().getStagesByKeys("C-SAFE-101", "2", "L-SAFE-1", "1").size());
    }

    @Test
    public void aGroupWithoutCoursesShowsTheMessageAgainOnRetry() {
        // The server has no course for CG-NEWHIRE, so the list shows the retry block instead of
        // cards.
        selectGroup("CG-NEWHIRE");
        CourseActivity activity = signIn();
        CourseListBaseBinding screen = activity.getViewDataBinding();
        String message = "No Course available for selected Course Groups";

        idleUntil(() -> screen.retryBlock.getVisibility() == View.VISIBLE);
        assertEquals(message, screen.retryMessage.getText().toString());

        // Clearing the text first proves that the retry writes the message again rather than
        // leaving the old text in place.
        screen.retryMessage.setText("");
        screen.retryButton.performClick();
        // The block is hidden as soon as the button is clicked, before the reload has answered.
        assertEquals(View.GONE, screen.retryBlock.getVisibility());
        idleUntil(() -> screen.retryBlock.getVisibility() == View.VISIBLE);
        assertEquals(message, screen.retryMessage.getText().toString());
        // peekNextStartedService is null only if no service start was requested, so an empty group
        // never starts downloads.
        assertTrue(shadowOf(app).peekNextStartedService() == null);
    }

    @Test
    public void logoutConfirmsStopsTheDownloadsAndReturnsToSignIn() {
        selectGroup("CG-SAFETY");
        CourseActivity activity = signIn();

        // The menu id is used as it is spelled in R.id.
        shadowOf(activity).clickMenuItem(R.id.menuLogut);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click: stopping the service, clearing the flags and
        // starting sign-in.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task bit is set, so sign-in replaces the whole task and Back cannot return to
        // the course list.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(DownloadJobForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // With true as the default, these assertions pass only if logout stored false under both
        // keys; a removed key would read as true.
        assertFalse(app.getPrefs().getBoolean("USER_IS_LOGIN", true));
        assertFalse(app.getPrefs().getBoolean("PREF_KEY_MASTER_DATA_STORED", true));

        // Back on sign-in, the form shows again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Because the login flag is false, the sign-in screen stays open and shows the form.
        assertFalse(main.isFinishing());
    }
}
