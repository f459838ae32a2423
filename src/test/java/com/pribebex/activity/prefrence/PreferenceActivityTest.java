/*
 * Opens the settings activity, taps its headers and rows, and follows each change into the code
 * that reads it: downloads, job scheduling, the PDF viewer, the app updater and the database
 * tools. openSettings keeps every screen it builds in screens, so tearDown can close them all.
 * tearDown also destroys any course update service a test left running before it stops the local
 * course server. click and button act on preferences and dialogs and then drain the main looper,
 * so the next assertion sees the result. Longer background work is waited for with idleUntil.
 */
package com.pribebex.activity.prefrence;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.MainActivity;
import com.pribebex.R;
import com.pribebex.activity.CourseActivity;
import com.pribebex.activity.CourseSummaryActivity;
import com.pribebex.activity.InstructionActivity;
import com.pribebex.activity.dialog.AppUpdaterDialog;
import com.pribebex.activity.docviewer.PdfViewerActivity;
import com.pribebex.databinding.PasswordSignupBindingBase;
import com.pribebex.downloadexecution.AppDownloadService;
import com.pribebex.downloadexecution.DownloadJobForegroundService;
import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.CourseViewModel;

import com.sun.net.httpserver.HttpServer;

import courseserver.CourseServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen (headers General, PDF, Manager, Database, Developer) and what each setting
 * changes for the parts of the app that read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PreferenceActivityTest {

    /**
     * Positions in the header list, in the order the class comment gives; position 2, Manager, is
     * not used here.
     */
    private static final int GENERAL = 0;
    private static final int PDF = 1;
    private static final int DATABASE = 3;
    private static final int DEVELOPER = 4;

    private ApplicationManager app;
    private DownloadScheduler scheduler;
    private CourseServer server;
    /**
     * Set by startCourseUpdate and cleared by updateCourses; tearDown destroys it only when a test
     * leaves it running.
     */
    private ServiceController<DownloadJobForegroundService> service;
    /** Settings screens opened; closed after each test, as the user leaves them. */
    private final List<ActivityController<PreferenceActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
        scheduler = app.getDownloadExecutor();
        server = AppTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        for (ActivityController<PreferenceActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theFolderAndWifiOnlySettingsReachTheCourseDownload() {
        PreferenceFragment general = openSettings(GENERAL);
        Activity settings = general.getActivity();
        // A folder inside the app's external files dir, which the picker result will point to.
        File folder = new File(app.getExternalFilesDir(null), "courses");
        folder.mkdirs();
        click(general, "downloadLocationKey");
        Intent picker = shadowOf(settings).getNextStartedActivity();
        // Answers the folder picker as the user would, with a file URI for the folder.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        assertEquals(folder.getPath(), general.findPreference("downloadLocationKey").getSummary());
        // Turns Wi-Fi-only on while the active network is not Wi-Fi.
        click(general, "KEY_DOWNLOAD_OVER_WIFI");

        // On mobile data the course arrives, but its files wait for Wi-Fi.
        signIn();
        selectGroups("CG-SALES");
        startCourseUpdate();
        // Waits until two downloads are queued.
        idleUntil(() -> scheduler.getDownloads().size() == 2);
        // A further 1.5 s of real time gives the downloads a chance to run if the Wi-Fi rule did
        // not hold them, so the missing-file checks below mean something.
        long waited = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > waited);
        List<ChapterViewModel> chapters = scheduler.getChapterAccess().getChapters("C-SALES-101");
        for (ChapterViewModel chapter : chapters) {
            // The storage links already point into the chosen folder even though nothing has been
            // written there yet.
            assertTrue(chapter.getStorageLink().startsWith(folder.getPath()));
            assertFalse(chapter.getChapterId(), new File(chapter.getStorageLink()).exists());
        }

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Switches the active network to a connected Wi-Fi one and broadcasts the change; the
        // service stopping itself marks the end of the held downloads.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        for (ChapterViewModel chapter : chapters) {
            assertTrue(chapter.getChapterId(), new File(chapter.getStorageLink()).exists());
        }
    }

    @Test
    public void theUpdateTimeArmsTheDailyCourseUpdate() {
        // The card found at the first run has been removed: the folder is on the one volume left.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The prefs still claim a card while storage reports one mounted volume, so the summary
        // must fall back to the app's external files dir.
        app.getPrefs().putBoolean("KEY_IS_USER_HAVE_SDCARD", true);
        PreferenceFragment general = openSettings(GENERAL);
        assertEquals(app.getExternalFilesDir(null).getPath(), general.findPreference("downloadLocationKey").getSummary());
        click(general, "setTimeKey");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 12:30 on the picker's 24-hour clock.
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The summary shows the chosen time in 12-hour form.
        assertEquals("12:30PM", general.findPreference("setTimeKey").getSummary().toString());
        // Expected next run: 12:30 today, or tomorrow if that time has passed. For example, at
        // 14:00 the target moves on a day, about 22.5 h away.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 12);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() < System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        // The pending job 1657's minimum latency is the delay to that time; 5 s of tolerance
        // covers the time between scheduling and this check.
        long delay = app.getSystemService(JobScheduler.class).getPendingJob(1657).getMinLatencyMillis();
        assertEquals(next.getTimeInMillis() - System.currentTimeMillis(), delay, 5_000);
    }

    @Test
    public void thePdfSwitchesReachTheViewer() {
        PreferenceFragment pdfSettings = openSettings(PDF);
        // Each switch is clicked once; the viewer opened below must then show night mode and no
        // vertical swipe.
        click(pdfSettings, "KEY_NIGHT_MODE");
        click(pdfSettings, "KEY_PDF_SCROLL");

        signIn();
        selectGroups("CG-SAFETY");
        // The course has to be downloaded before the viewer can open its PDF.
        updateCourses();
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class).setup().get();
        RecyclerView grid = courses.getViewDataBinding().recyclerView;
        idleUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.cardView).performClick();
        CourseSummaryActivity summary = Robolectric.buildActivity(CourseSummaryActivity.class,
                shadowOf(courses).getNextStartedActivity()).setup().get();
        // Idles so the summary's chapter rows are bound before row 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        summary.getViewDataBinding().chapterRecyclerView.getChildAt(0).performClick();
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        instruction.getViewDataBinding().startQuiz.performClick();
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class,
                shadowOf(instruction).getNextStartedActivity()).setup().get();

        PDFView pdf = viewer.getViewDataBinding().pdfViewer;
        idleUntil(() -> pdf.getPageCount() == 3);
        // Night mode is read by reflection from the view's nightMode field.
        assertTrue(ReflectionHelpers.<Boolean>getField(pdf, "nightMode"));
        assertFalse(pdf.isSwipeVertical());
    }

    @Test
    public void aNewerServerVersionDownloadsAndInstallsTheApk() throws Exception {
        app.getPrefs().putString("user-company", "acme");
        // Granting install permission lets the updater go on to start the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PreferenceFragment general = openSettings(GENERAL);
        Activity settings = general.getActivity();
        click(general, "checkForUpdate");
        // The check runs in the background; the update dialog appears once the server reports a
        // newer version.
        idleUntil(() -> settings.getFragmentManager().findFragmentByTag("CourseUpdateDialog") != null);
        AppUpdaterDialog updater = (AppUpdaterDialog) settings.getFragmentManager().findFragmentByTag("CourseUpdateDialog");
        updater.getView().findViewById(R.id.updateButton).performClick();

        // The installer activity is started once the download has finished.
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        File apk = new File(app.getFilesDir(), "eLearning/FileDownloads/eLearning32.apk");
        assertTrue(apk.length() > 0);
        assertInstallerFor(apk, shadowOf(settings).getNextStartedActivity());

        // The dialog also hands the update to the background download, which the system runs
        // as job 2; its finished notification opens the sign-in screen, which offers the install.
        assertEquals(AppDownloadService.class.getName(), app.getSystemService(JobScheduler.class)
                .getPendingJob(2).getService().getClassName());
        // onHandleWork is called directly, on this thread, through reflection instead of letting
        // the system run the job.
        AppDownloadService download = Robolectric.setupService(AppDownloadService.class);
        ReflectionHelpers.callInstanceMethod(download, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(app, AppDownloadService.class)));
        // The job's work ends with the download, not before it.
        File serviceApk = new File(app.getFilesDir(), "eLearning/FileDownloads/eLearning.apk");
        // An equal length shows that the service wrote the whole file by the time onHandleWork
        // returned.
        assertEquals(apk.length(), serviceApk.length());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Each poll advances the main looper 500 ms, so delayed work that posts the notification
        // gets to run.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(notifications).getNotification(143924) != null;
        });
        Notification done = shadowOf(notifications).getNotification(143924);
        // The notification's content intent opens the sign-in screen, which must start the
        // installer for the service's file.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(done.contentIntent).getSavedIntent()).setup().get();
        assertInstallerFor(serviceApk, shadowOf(main).getNextStartedActivity());

        // Below 7.0 the installer opens the file itself, from a file URI, though Android keeps
        // what the app writes to itself.
        for (File own = serviceApk; !own.equals(app.getFilesDir()); own = own.getParentFile()) {
            // Makes the apk and each folder from it up to, but not including, the files dir
            // owner-only, so the checks below show that the app itself opened them up.
            Files.setPosixFilePermissions(own.toPath(), PosixFilePermissions.fromString(own.isFile() ? "rw-------" : "rwx------"));
        }
        // The SDK level is lowered to M (API 23), below 7.0, and is restored in finally so later
        // tests see the real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            MainActivity older = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(done.contentIntent).getSavedIntent()).setup().get();
            // Below 7.0 the installer gets a file URI instead of the provider's content URI.
            assertEquals(Uri.fromFile(serviceApk), shadowOf(older).getNextStartedActivity().getData());
            // The apk must be readable by others and each folder up to the files dir searchable by
            // others, or the installer could not reach the file.
            assertTrue(Files.getPosixFilePermissions(serviceApk.toPath()).contains(PosixFilePermission.OTHERS_READ));
            for (File folder = serviceApk.getParentFile(); !folder.equals(app.getFilesDir()); folder = folder.getParentFile()) {
                assertTrue(Files.getPosixFilePermissions(folder.toPath()).contains(PosixFilePermission.OTHERS_EXECUTE));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theDeveloperSwitchAsksThenWipesSignsOutAndStopsTheUpdatePopUp() {
        // A signed-in flag and a selected group give the wipe something to remove.
        app.getPrefs().putBoolean("USER_IS_LOGIN", true);
        selectGroups("CG-SAFETY");
        PreferenceFragment developer = openSettings(DEVELOPER);
        click(developer, "KEY_DEV_TESTING_MODE");
        // Declining leaves testing mode off and the user signed in.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.getPrefs().getBoolean("KEY_DEV_TESTING_MODE", true));
        assertTrue(app.getPrefs().getBoolean("USER_IS_LOGIN", false));

        click(developer, "KEY_DEV_TESTING_MODE");
        // Accepting turns testing mode on, clears the course groups, signs the user out and starts
        // the sign-in screen.
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getPrefs().getBoolean("KEY_DEV_TESTING_MODE", false));
        // blockingFirst takes the group list's first emission, which must be empty.
        assertEquals(0, scheduler.getCourseGroupAccess().getCourseGroups().blockingFirst().size());
        assertFalse(app.getPrefs().getBoolean("USER_IS_LOGIN", true));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // In testing mode the newer version is not offered; the courses are updated instead.
        PreferenceFragment general = openSettings(GENERAL);
        click(general, "checkForUpdate");
        // In testing mode the check shows the upgrading dialog and no update dialog, and schedules
        // job 1657.
        idleUntil(() -> general.getFragmentManager().findFragmentByTag("UpgradingDialogFragment") != null);
        assertNull(general.getFragmentManager().findFragmentByTag("CourseUpdateDialog"));
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1657));
    }

    @Test
    public void backupDeleteRestoreAndDefragmentTheDatabase() {
        CourseViewModel course = new CourseViewModel();
        course.setCourseId("C-SAFE-101");
        // A course inserted before the backup lets the restore be checked by hasCourses.
        scheduler.getCourseRepository().insertCourse(course);
        PreferenceFragment database = openSettings(DATABASE);
        new File(app.getExternalFilesDir(null), "courses").mkdirs();

        click(database, "backup_database");
        button(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> ("Database backup saved to " + new File(Environment.getExternalStorageDirectory(), "TrackitLearning"))
                .equals(ShadowToast.getTextOfLatestToast()));

        click(database, "delete_database");
        // Deleting asks twice, so the positive button is pressed on two dialogs in turn.
        button(DialogInterface.BUTTON_POSITIVE);
        button(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "Database deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scheduler.getCourseAccess().hasCourses());
        // After the deletion the app goes back to the sign-in screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(database, "restore_database");
        button(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "Database restored".equals(ShadowToast.getTextOfLatestToast()));
        // The restore brings back the course that was saved by the backup.
        assertTrue(scheduler.getCourseAccess().hasCourses());

        click(database, "defragment_database");
        button(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "Database defragmentation completed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Defragmenting keeps the data in place.
        assertTrue(scheduler.getCourseAccess().hasCourses());
    }

    @Test
    public void aPauseAndResumeStillRaisesOneUpdateDialogPerStart() {
        openSettings(PDF);
        // The screen is paused and resumed before the broadcast; exactly one dialog must follow
        // it.
        screens.get(0).pause().resume();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.pribebex.util.constant.ACTION_START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anUpdateCheckAnsweredByAnErrorPageOrAfterLeavingTheSettingsDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of ending the run; the previous
        // handler is put back at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A one-element array lets the handler lambda read whatever body the test sets later.
        String[] answer = {"<html>Down for maintenance</html>"};
        // One permit: the first request is answered at once, while the second blocks in the
        // handler until release, which happens only after the screen that asked has been
        // destroyed.
        Semaphore answering = new Semaphore(1);
        // Port 0 lets the system pick a free port, read back below for the update URL.
        HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            answering.acquireUninterruptibly();
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        app.getPrefs().putString("KEY_UPDATE_SERVER_URL", "http://127.0.0.1:" + updates.getAddress().getPort() + "/");

        // An error page offers no update; the courses are updated instead.
        PreferenceFragment general = openSettings(GENERAL);
        click(general, "checkForUpdate");
        idleUntil(() -> general.getFragmentManager().findFragmentByTag("UpgradingDialogFragment") != null);

        // The version arrives after the user has left the settings.
        answer[0] = "VersionCode:32;VersionName:1.32;";
        // This second screen's request takes the handler's second acquire and waits there.
        click(openSettings(GENERAL), "checkForUpdate");
        // remove(1) takes this screen out of the list, so tearDown does not destroy it a second
        // time.
        screens.remove(1).pause().stop().destroy();
        answering.release();
        // Gives the late answer 1.5 s of real time to reach the destroyed screen.
        long waited = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > waited);
        updates.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Any exception caught on any thread fails the test.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void savingFewerCourseGroupsRemovesTheOtherGroupsCoursesAndFiles() {
        signIn();
        DepartmentDialogActivity groups = openChangeGroups();
        // Each chip click toggles its group; both end up selected, as the two sales chapters below
        // show.
        for (Chip chip : chips(groups)) {
            chip.performClick();
        }
        groups.findViewById(R.id.saveButton).performClick();
        idleUntil(groups::isFinishing);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(1657));
        // Job 1657 is cancelled so the direct update below is the only run; its re-arming is
        // checked at the end.
        jobs.cancel(1657);
        updateCourses();
        List<ChapterViewModel> sales = scheduler.getChapterAccess().getChapters("C-SALES-101");
        List<ChapterViewModel> safety = scheduler.getChapterAccess().getChapters("C-SAFE-101");
        assertEquals(2, sales.size());

        // No group at all is refused; keeping only the safety group removes the sales course.
        groups = openChangeGroups();
        List<Chip> chips = chips(groups);
        // Clicking both chips again deselects them, so the save is refused with a toast.
        for (Chip chip : chips) {
            chip.performClick();
        }
        groups.findViewById(R.id.saveButton).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Please select atleast one Course Group.", toast.getText().toString());
        assertEquals("Workplace Safety", chips.get(0).getText().toString());
        // Reselects only the first chip, the safety group.
        chips.get(0).performClick();
        groups.findViewById(R.id.saveButton).performClick();
        idleUntil(groups::isFinishing);

        // Querying both group ids returns only the safety course, so the sales course row is gone.
        assertEquals(Collections.singletonList("C-SAFE-101"),
                scheduler.getCourseRepository().getCourseIdsInGroups(Arrays.asList("CG-SAFETY", "CG-SALES")));
        assertTrue(scheduler.getChapterAccess().getChapters("C-SALES-101").isEmpty());
        // The sales chapters must be gone from the database and from disk, while the safety
        // chapters stay and the first safety file remains.
        for (ChapterViewModel chapter : sales) {
            assertFalse(chapter.getChapterId(), scheduler.getChapterAccess().hasChapter(chapter.getChapterId()));
            assertFalse(chapter.getChapterId(), new File(chapter.getStorageLink()).exists());
        }
        for (ChapterViewModel chapter : safety) {
            assertTrue(chapter.getChapterId(), scheduler.getChapterAccess().hasChapter(chapter.getChapterId()));
        }
        assertTrue(new File(safety.get(0).getStorageLink()).exists());
        // Saving the groups armed job 1657 again.
        assertNotNull(jobs.getPendingJob(1657));
    }

    /** Opens the settings, taps the header at this position and returns the screen it shows. */
    private PreferenceFragment openSettings(int header) {
        // Builds and fully starts the activity and records it for tearDown; the header is clicked
        // by position, and idling commits the fragment before the only shown fragment is returned.
        ActivityController<PreferenceActivity> screen = Robolectric.buildActivity(PreferenceActivity.class).setup();
        screens.add(screen);
        PreferenceActivity settings = screen.get();
        settings.getListView().performItemClick(null, header, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    /** Taps the row of the preference with this key. */
    private static void click(PreferenceFragment screen, String key) {
        ListView list = screen.getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        // Finds the row by preference key, not position, and throws an AssertionError when no row
        // has that key.
        for (int i = 0; i < rows.getCount(); i++) {
            if (key.equals(((android.preference.Preference) rows.getItem(i)).getKey())) {
                list.performItemClick(list.getChildAt(i), i, rows.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Presses a button of the dialog on top. */
    private static void button(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Idling lets the button's handlers finish before the caller checks their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DepartmentDialogActivity openChangeGroups() {
        PreferenceFragment general = openSettings(GENERAL);
        // The change-groups row starts a separate activity, which is built here from the started
        // intent.
        click(general, "changeDepartment");
        return Robolectric.buildActivity(DepartmentDialogActivity.class,
                shadowOf(general.getActivity()).getNextStartedActivity()).setup().get();
    }

    /** The course-group chips, once the groups have come from the server. */
    private static List<Chip> chips(DepartmentDialogActivity groups) {
        ChipGroup chipGroup = groups.findViewById(R.id.chipGroup);
        // Waits until the group chips have arrived, with three children, and returns the first
        // two.
        idleUntil(() -> chipGroup.getChildCount() == 3);
        return Arrays.asList((Chip) chipGroup.getChildAt(0), (Chip) chipGroup.getChildAt(1));
    }

    /** Signs Anna Berg (acme/1001) in on the sign-in screen. */
    private void signIn() {
        // Fills the sign-in form for user 1001 and waits until the login flag is stored.
        PasswordSignupBindingBase form = Robolectric.buildActivity(MainActivity.class).setup().get().getViewDataBinding();
        form.companyEditText.setText("acme");
        form.usernameEditText.setText("1001");
        form.firstNameEditText.setText("Anna");
        form.lastNameEditText.setText("Berg");
        form.passwordEditText.setText("secret1");
        form.loginButton.performClick();
        idleUntil(() -> app.getPrefs().getBoolean("USER_IS_LOGIN", false));
    }

    private void selectGroups(String... ids) {
        for (String id : ids) {
            CourseGroup group = new CourseGroup();
            group.setCourseGroupId(id);
            group.setSelected(true);
            // Each id is saved on its own as a single selected group.
            scheduler.getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));
        }
    }

    /** Starts the course update service the way the download job does. */
    private void startCourseUpdate() {
        Intent intent = new Intent(app, DownloadJobForegroundService.class)
                .putExtra(DownloadJobForegroundService.KEY_API_REQUEST, true);
        // Runs create and then one start command with start id 1, carrying the intent with
        // KEY_API_REQUEST set.
        service = Robolectric.buildService(DownloadJobForegroundService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the course update to its end. */
    private void updateCourses() {
        startCourseUpdate();
        // The service stopping itself marks the end of the update; it is then destroyed and
        // cleared so tearDown skips it.
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;
    }

    private static void assertInstallerFor(File apk, Intent install) {
        // The installer intent must view the apk MIME type through the app provider's content URI
        // under eLearning/FileDownloads.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.pribebex.provider/files/eLearning/FileDownloads/" + apk.getName(),
                install.getData().toString());
    }
}
