/*
 * Checks that a boot-completed broadcast re-arms daily job 1657 from the stored time of day, or
 * runs it almost at once when that time has already passed today.
 */
package com.pribebex.downloadexecution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;

import com.pribebex.ApplicationManager;
import com.pribebex.util.DownloadSettings;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootRecieverTest {

    /**
     * Sends the broadcast and idles the main looper so the receiver runs, then returns job 1657,
     * or null if nothing was scheduled.
     */
    private static JobInfo boot(ApplicationManager app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSystemService(JobScheduler.class).getPendingJob(1657);
    }

    @Test
    public void aRebootArmsTheDailyUpdateAgainOrRunsAMissedOneAtOnce() {
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        DownloadSettings settings = app.getSettingsManager();
        // Nothing is armed before the first boot.
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(1657));

        // 11:59 PM is still ahead today: armed for then.
        settings.setAutoDownloadHour(11);
        settings.setAutoDownloadMin(59);
        settings.setAutoDownloadAmPm(Calendar.PM);
        // 11, 59, PM in the 12-hour settings is 23:59 today; the expected delay is measured from
        // now, within five seconds.
        Calendar tonight = Calendar.getInstance();
        tonight.set(Calendar.HOUR_OF_DAY, 23);
        tonight.set(Calendar.MINUTE, 59);
        tonight.set(Calendar.SECOND, 0);
        JobInfo info = boot(app);
        assertEquals(DownloadJob.class.getName(), info.getService().getClassName());
        assertEquals(tonight.getTimeInMillis() - System.currentTimeMillis(), info.getMinLatencyMillis(), 5_000);

        // 12:00 AM has passed: the missed update runs at once.
        settings.setAutoDownloadHour(0);
        settings.setAutoDownloadMin(0);
        settings.setAutoDownloadAmPm(Calendar.AM);
        info = boot(app);
        assertEquals(DownloadJob.class.getName(), info.getService().getClassName());
        // A time already passed gets a fixed 1000 ms delay instead of a wait until tomorrow.
        assertEquals(1000, info.getMinLatencyMillis());
    }
}
