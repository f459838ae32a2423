/*
 * Runs the daily DownloadJob directly and checks its two outcomes. With space, network and a
 * selected group, it starts DownloadJobForegroundService with the API-request extra and re-arms
 * job 1657 for the same time tomorrow. The test then runs that service until it stops itself and
 * reads the chapters it stored. Without network, without Wi-Fi when Wi-Fi only is set, or without
 * enough space, the job posts the failure as a notification and starts no service, yet job 1657 is
 * still pending afterwards.
 */
package com.pribebex.downloadexecution;

import static com.pribebex.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribebex.AppTestSupport;
import com.pribebex.ApplicationManager;
import com.pribebex.R;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseGroup;

import courseserver.CourseServer;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private ApplicationManager app;

    @Before
    public void setUp() {
        app = (ApplicationManager) RuntimeEnvironment.getApplication();
    }

    /** Free space in the download folder, in MB. */
    private void freeSpace(long mb) {
        // Total blocks are fixed at 1,000,000, while free and available are mb * 256; for example,
        // 1000 MB registers 256000 blocks, on the video path.
        ShadowStatFs.registerStats(app.getSettingsManager().getVideoPath(), 1_000_000, (int) (mb * 256), (int) (mb * 256));
    }

    private void runJob() {
        // Calls onStartJob with null JobParameters on a service that Robolectric builds, without
        // going through JobScheduler.
        Robolectric.setupService(DownloadJob.class).onStartJob(null);
    }

    private String failureText(int id) {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        assertNotNull("notification " + id, notification);
        // Reads the big-text extra; a notification without one throws a NullPointerException here
        // instead of failing an assertion.
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void theJobWithSpaceAndNetworkStartsTheCourseUpdateAndArmsTheNextDay() throws Exception {
        CourseServer server = AppTestSupport.startServer(app);
        try {
            CourseGroup group = new CourseGroup();
            group.setCourseGroupId("CG-SALES");
            group.setSelected(true);
            // Stores one selected group so that the job has courses to request.
            app.getDownloadExecutor().getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));
            AppTestSupport.signIn();
            freeSpace(1000);
            // The job runs at the time set for it.
            Calendar tomorrow = DownloadSchedulerTest.pickTime(app.getSettingsManager(), 0);

            runJob();

            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadJobForegroundService.class.getName(), start.getComponent().getClassName());
            assertTrue(start.getBooleanExtra(DownloadJobForegroundService.KEY_API_REQUEST, false));
            // The re-armed delay must reach tomorrow's time, within five seconds.
            long nextRunIn = app.getSystemService(JobScheduler.class).getPendingJob(1657).getMinLatencyMillis();
            assertEquals(tomorrow.getTimeInMillis() - System.currentTimeMillis(), nextRunIn, 5_000);

            // The service asks the server for the selected groups' courses itself.
            ServiceController<DownloadJobForegroundService> service =
                    Robolectric.buildService(DownloadJobForegroundService.class, start).create().startCommand(0, 1);
            // The service works in the background, so the test idles until it calls stopSelf, and
            // only then destroys it.
            idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            List<ChapterViewModel> chapters = app.getDownloadExecutor().getChapterAccess().getChapters("C-SALES-101");
            assertFalse(chapters.isEmpty());
            for (ChapterViewModel chapter : chapters) {
                // Every chapter of C-SALES-101 must end with downloading status "8"; the chapter
                // id is the failure message.
                assertEquals(chapter.getChapterId(), "8", chapter.getDownloadingStatus());
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkOrSpaceTheJobPostsTheFailureAndStartsNothing() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        freeSpace(1000);
        runJob();
        // With no active network, the general update-failed text goes to notification 5.
        assertEquals(app.getString(R.string.updationFailed), failureText(5));

        // Wi-Fi only, on mobile data.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With Wi-Fi only set, connected mobile data does not count.
        app.getSettingsManager().setDownloadOverWifi(true);
        runJob();
        // The same notification 5 now holds the Wi-Fi text.
        assertEquals(app.getString(R.string.wifiNotAvailble), failureText(5));

        // 100 MB, against the 1000 MB above, gives the low-space failure, posted under its own id
        // 596249.
        freeSpace(100);
        runJob();
        assertEquals(app.getString(R.string.memoryValidationMessage), failureText(596249));

        // None of the three runs started the foreground service, yet job 1657 is pending
        // afterwards.
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1657));
    }
}
