/*
 * Checks DownloadScheduler.scheduleDailyDownload. It records job 1657 as scheduled in the app's
 * job table and arms it with JobScheduler for the next occurrence of the stored time, leaving
 * other jobs alone. When SDK_INT is forced to S, it arms an AlarmManager alarm with an immutable
 * PendingIntent instead.
 */
package com.pribebex.downloadexecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Build;

import com.pribebex.ApplicationManager;
import com.pribebex.model.JobData;
import com.pribebex.util.DownloadSettings;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadSchedulerTest {

    /** The next time of day hoursFromNow away from now, as the user picks it: 12-hour, minute, AM/PM. */
    static Calendar pickTime(DownloadSettings settings, int hoursFromNow) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Stores Calendar.HOUR, which is 0 for both midnight and noon; for example, 12:30 is kept
        // as 0, 30, PM.
        settings.setAutoDownloadHour(time.get(Calendar.HOUR));
        settings.setAutoDownloadMin(time.get(Calendar.MINUTE));
        settings.setAutoDownloadAmPm(time.get(Calendar.AM_PM));
        // A time that lands before now moves a day on. At 10:15, -2 hours gives 08:15, which
        // becomes tomorrow's 08:15. At 22:30, +2 hours is already tomorrow's 00:30 and stays as it
        // is.
        if (time.before(Calendar.getInstance())) {
            time.add(Calendar.DATE, 1);
        }
        return time;
    }

    @Test
    public void armingAtASetTimeSchedulesJob1657ForItsNextRunAndLeavesOtherWorkAlone() {
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        DownloadScheduler scheduler = app.getDownloadExecutor();
        JobScheduler jobScheduler = app.getSystemService(JobScheduler.class);
        // An app update being downloaded (AppDownloadService's job 2).
        AppDownloadService.startDownload(app, new Intent());
        assertNotNull(jobScheduler.getPendingJob(2));

        // A time later today runs today, a time already passed runs tomorrow.
        for (int hoursFromNow : new int[] {2, -2}) {
            Calendar next = pickTime(app.getSettingsManager(), hoursFromNow);
            scheduler.scheduleDailyDownload();

            // The job table must hold 1657 with the SCHEDULED status code.
            JobData job = scheduler.getJobAccess().getJob(1657, JobData.Status.SCHEDULED.getCode());
            assertNotNull(job);
            // Exact equality holds because pickTime zeroes the seconds and milliseconds.
            assertEquals(next.getTimeInMillis(), job.getServiceStartTime());
            JobInfo info = jobScheduler.getPendingJob(1657);
            assertEquals(DownloadJob.class.getName(), info.getService().getClassName());
            // The JobScheduler delay equals the stored start time minus the stored schedule time.
            assertEquals(job.getServiceStartTime() - job.getScheduleTime(), info.getMinLatencyMillis());
            // Re-arming replaces 1657 rather than adding a copy, so both rounds see only 1657 and
            // 2.
            assertEquals(2, jobScheduler.getAllPendingJobs().size());
            assertNotNull(jobScheduler.getPendingJob(2));
        }
    }

    @Test
    public void belowS_V2TheDailyDownloadIsArmedAsAnImmutableAlarm() {
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to S for this test only; the finally block puts the real level back so
        // later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            Calendar next = pickTime(app.getSettingsManager(), 2);
            app.getDownloadExecutor().scheduleDailyDownload();
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
            assertEquals(next.getTimeInMillis(), alarm.getTriggerAtMs());
            // The alarm fires at the picked time, and its PendingIntent is immutable.
            assertTrue(shadowOf(alarm.operation).isImmutable());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
