/*
 * Drives the first-run setup screen end to end under Robolectric, against a course server started
 * for each test. The path is sign in, pick course groups, set the daily download time, choose a
 * storage folder, then finish into the course list. Each test moves the StepperLayout by pressing
 * its labelled buttons and idling the main looper. It then checks what each step left in the
 * database, the settings, JobScheduler job 1657, toasts, dialogs and started activities. The
 * helpers find views by walking the decor view tree, so a step must be showing before its buttons
 * can be pressed.
 */
package com.pribebex.appstepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.activity.CourseActivity;
import com.pribebex.downloadexecution.StorageDialogFragment;
import com.pribebex.model.CourseGroup;
import com.pribebex.util.DownloadSettings;
import com.stepstone.stepper.StepperLayout;

import courseserver.CourseServer;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepperActivityTest {

    /**
     * The app under test; the tests reach its database, settings and system services through it.
     */
    private ApplicationManager app;
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private CourseServer server;

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer(app);
        // Step 2 lets the user on only when the app is exempt from battery optimisation.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // As on a phone the user touches: otherwise the time picker's hour field holds the focus
        // and puts its old value back when the step changes.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstSignInSetsUpGroupsTimeAndFolderThenOpensTheCourseList() {
        // Registers 4000 MB free, against the 100 MB that makes the storage step show its dialog
        // in a later test.
        freeSpaceMb(4000);
        StepperActivity stepper = signInToStepper();
        // The chips are filled in asynchronously, so the test waits for them before counting;
        // three groups are offered.
        ChipGroup chips = waitForChips(stepper);
        assertEquals(3, chips.getChildCount());
        Chip sales = findChip(chips, "Sales Basics");
        sales.performClick();
        press(stepper, "NEXT");
        // The move to step 1 does not finish within a single idle, so the test idles until the
        // position has changed.
        AppTestSupport.idleUntil(() -> position(stepper) == 1);
        List<CourseGroup> stored = app.getDownloadExecutor().getCourseGroupAccess().getCourseGroups().blockingFirst();
        for (CourseGroup group : stored) {
            // Only CG-SALES may be flagged as selected; the group's name is the failure message,
            // so a wrong flag names its group.
            assertEquals(group.getCourseGroupName(), group.getCourseGroupId().equals("CG-SALES"), group.isSelected());
        }

        // 12:05 is kept as 0, 5, PM (Calendar.HOUR), shown as 12:05PM and armed as the next 12:05.
        TimePicker picker = stepper.findViewById(R.id.timePicker);
        picker.setHour(12);
        picker.setMinute(5);
        press(stepper, "NEXT");
        shadowOf(Looper.getMainLooper()).idle();
        DownloadSettings settings = app.getSettingsManager();
        assertEquals(0, settings.getAutoDownloadHour());
        assertEquals(5, settings.getAutoDownloadMin());
        assertEquals(Calendar.PM, settings.getAutoDownloadAmPm());
        assertEquals("12:05PM", settings.getAutoDownloadTime());
        // JobScheduler holds the daily download under job id 1657.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1657);
        assertNotNull("daily download armed", job);
        // The delay is checked against the test's own calculation of the next 12:05, within one
        // minute to absorb the clock moving on.
        assertEquals(millisUntilNext(12, 5), job.getMinLatencyMillis(), 60_000);
        assertEquals(2, position(stepper));

        // The storage step shows the folder; the picker opens there and its choice is kept.
        TextView folder = stepper.findViewById(R.id.storageAddress);
        // The storage step starts out showing the video path from the settings.
        assertEquals(settings.getVideoPath(), folder.getText().toString());
        File chosen = new File(settings.getVideoPath(), "Courses");
        // A new Courses subfolder gives the picker an entry to choose; mkdirs returns false if the
        // folder already exists, which fails the test here.
        assertTrue(chosen.mkdirs());
        stepper.findViewById(R.id.browseTextView).performClick();
        // Browse only records the picker's start, so the test takes that intent and builds the
        // picker from it through setup.
        Intent pick = shadowOf(stepper).getNextStartedActivity();
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        FilePickerActivity filePicker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The first ListView under the picker's decor view holds the folder entries.
        ListView list = findFirst(filePicker.getWindow().getDecorView(), ListView.class);
        // The entry is matched as Courses/ with its trailing slash.
        shadowOf(list).clickFirstItemContainingText("Courses/");
        press(filePicker, "SELECT");
        // Hands the picker's result intent back to the stepper as a RESULT_OK return; both the
        // setting and the label must then show the chosen path.
        shadowOf(stepper).receiveResult(pick, Activity.RESULT_OK, shadowOf(filePicker).getResultIntent());
        assertEquals(chosen.getPath(), settings.getVideoPath());
        assertEquals(chosen.getPath(), folder.getText().toString());

        // COMPLETE on the last step marks setup as done in the preferences, opens CourseActivity
        // and finishes the stepper.
        press(stepper, "COMPLETE");
        assertTrue(app.getPrefs().getBoolean("PREF_KEY_STEPPER_COMPLETED", false));
        assertEquals(CourseActivity.class.getName(),
                shadowOf(stepper).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stepper.isFinishing());
    }

    @Test
    public void nextIsRefusedWithoutAGroupOrWithoutTheBatteryExemption() {
        // No free space is registered here, because this test never reaches the storage step.
        StepperActivity stepper = signInToStepper();
        ChipGroup chips = waitForChips(stepper);
        // NEXT with no chip selected shows a custom toast and keeps the stepper at position 0.
        press(stepper, "NEXT");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedCustomToast("Please select atleast one Course Group.", R.id.toast_text));
        assertEquals(0, position(stepper));

        // Without the exemption the time step asks for it instead of arming the download.
        chips.getChildAt(0).performClick();
        press(stepper, "NEXT");
        AppTestSupport.idleUntil(() -> position(stepper) == 1);
        // The exemption granted in setUp is withdrawn only after step 1 is showing, so step 0
        // still passes.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), false);
        press(stepper, "NEXT");
        shadowOf(Looper.getMainLooper()).idle();
        // The stepper stays on step 1 and job 1657 is not armed.
        assertEquals(1, position(stepper));
        assertNull(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1657));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button opens the system request to ignore battery optimisations, with this
        // package as a package: URI.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(stepper).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());
    }

    @Test
    public void storageStepWithTooLittleSpaceShowsTheStorageDialog() {
        // Marks external storage as mounted before registering only 100 MB free on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeSpaceMb(100);
        StepperActivity stepper = signInToStepper();
        waitForChips(stepper).getChildAt(0).performClick();
        press(stepper, "NEXT");
        AppTestSupport.idleUntil(() -> position(stepper) == 1);
        press(stepper, "NEXT");
        shadowOf(Looper.getMainLooper()).idle();
        // Too little space still moves the stepper to step 2; the dialog and the notification come
        // on top of it.
        assertEquals(2, position(stepper));
        // The dialog fragment is found by the tag of its simple class name; a missing one makes
        // the next line throw a NullPointerException.
        StorageDialogFragment dialog = (StorageDialogFragment) stepper.getSupportFragmentManager()
                .findFragmentByTag(StorageDialogFragment.class.getSimpleName());
        assertTrue(dialog.getDialog().isShowing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The low-space case also posts notification 596249.
        assertNotNull("low-memory notification", shadowOf(notifications).getNotification(596249));
    }

    @Test
    public void theGroupStepLeftWithoutNextStopsFollowingTheStoredGroups() {
        StepperActivity stepper = signInToStepper();
        waitForChips(stepper);
        for (Fragment step : stepper.getSupportFragmentManager().getFragments()) {
            if (step instanceof DepartmentSelectorFragment) {
                // As the pager does with a page out of reach: the view goes, the step stays.
                stepper.getSupportFragmentManager().beginTransaction().detach(step).commitNow();
                // Detaching ends the step's subscription to the stored groups even though the
                // fragment itself stays in the manager.
                assertTrue(((DepartmentSelectorFragment) step).getSelectionSubscription().isDisposed());
            }
        }
    }

    /** Signs in as acme/1001 on the first run; MainActivity opens the stepper. */
    private static StepperActivity signInToStepper() {
        Intent next = AppTestSupport.signIn();
        // Sign-in on a first run must lead to the stepper and not to another screen.
        assertEquals(StepperActivity.class.getName(), next.getComponent().getClassName());
        // setup() creates, starts, resumes and shows the stepper from that intent.
        return Robolectric.buildActivity(StepperActivity.class, next).setup().get();
    }

    /** Registers this much free space on the external storage (ShadowStatFs reads 0 otherwise). */
    private static void freeSpaceMb(int mb) {
        // The integer division of a megabyte by the block size is done first, so blocks is the
        // number of shadow blocks in mb megabytes. Total is set to twice that, and free and
        // available to blocks itself.
        int blocks = mb * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks);
    }

    private static ChipGroup waitForChips(Activity activity) {
        // The group is looked up once; the wait then polls its child count.
        ChipGroup chips = activity.findViewById(R.id.chipGroup);
        AppTestSupport.idleUntil(() -> chips.getChildCount() > 0);
        return chips;
    }

    private static Chip findChip(ChipGroup chips, String text) {
        // Returns the first chip whose text matches exactly, or fails the test with an
        // AssertionError that names the text.
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals(text)) {
                return chip;
            }
        }
        throw new AssertionError("no chip " + text);
    }

    private static int position(StepperActivity stepper) {
        // Positions are zero-based: 0 is groups, 1 is time and 2 is storage, as the tests step
        // through them.
        return ((StepperLayout) stepper.findViewById(R.id.stepperLayout)).getCurrentStepPosition();
    }

    /** Clicks the button with this label (the stepper and picker stand-ins' buttons have no ids). */
    private static void press(Activity activity, String label) {
        View root = activity.getWindow().getDecorView();
        Button button = findButton(root, label);
        // A missing label fails as an assertion naming it, rather than as a NullPointerException
        // on performClick.
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        button.performClick();
    }

    private static Button findButton(View view, String label) {
        // Labels match exactly and case-sensitively, so callers pass the text as shown, such as
        // NEXT.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first search, with children taken in index order; the first match wins, and null
        // means no match under this view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        // The starting view itself counts first, then its children depth-first; null when nothing
        // matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long millisUntilNext(int hourOfDay, int minute) {
        // Builds today's hourOfDay:minute at zero seconds and moves it a day on when already past.
        // For example, at 13:00 the call (12, 5) gives tomorrow's 12:05, 23 h 5 min ahead.
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hourOfDay);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.before(now)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis() - now.getTimeInMillis();
    }
}
