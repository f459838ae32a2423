package com.pribebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.JobData;
import com.pribebex.model.StagesData;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationManagerTest {

    @Test
    public void startsFromTheManifestWithAWorkingInjectedDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationManager);
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        DownloadScheduler scheduler = app.getDownloadExecutor();
        assertNotNull(app.getNetworkCallManager());

        JobData job = new JobData();
        job.setJobID(1657);
        job.setStatus(1);
        scheduler.getJobAccess().saveJob(job);
        assertEquals(1657, scheduler.getJobAccess().getJob(1657, 1).getJobID());

        CourseGroup group = new CourseGroup();
        group.setCourseGroupId("G1");
        group.setCourseGroupName("Safety");
        scheduler.getCourseGroupAccess().saveCourseGroups(Collections.singletonList(group));
        List<CourseGroup> groups = scheduler.getCourseGroupAccess().getCourseGroups().blockingFirst();
        assertEquals("Safety", groups.get(0).getCourseGroupName());

        StagesData stage = new StagesData();
        stage.setCourseID("C1");
        stage.setLibraryID("D1");
        stage.setStatus("started");
        scheduler.getStagesAccess().saveStage(stage);
        assertEquals("D1", scheduler.getStagesAccess().getStagesByFlag(false).get(0).getLibraryID());
    }
}
