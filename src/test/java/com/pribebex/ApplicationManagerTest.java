/*
 * Checks the application object named in the manifest. One test confirms that its injected Room
 * database stores and reads back a job, a course group and a stage through the scheduler's access
 * objects. The other two confirm that database files left at schema versions 1 and 2 open after
 * upgrading. Both upgrade tests rely on leaveOldDatabase, which reshapes the on-disk file into the
 * older layout before the scheduler's first query.
 */
package com.pribebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pribebex.downloadexecution.DownloadScheduler;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.JobData;
import com.pribebex.model.StagesData;
import com.pribebex.util.data.DatabaseManager;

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
        // blockingFirst waits for the first list the observable emits, so the assertion sees the
        // saved row.
        List<CourseGroup> groups = scheduler.getCourseGroupAccess().getCourseGroups().blockingFirst();
        assertEquals("Safety", groups.get(0).getCourseGroupName());

        StagesData stage = new StagesData();
        stage.setCourseID("C1");
        stage.setLibraryID("D1");
        stage.setStatus("started");
        scheduler.getStagesAccess().saveStage(stage);
        assertEquals("D1", scheduler.getStagesAccess().getStagesByFlag(false).get(0).getLibraryID());
    }

    @Test
    public void upgradesTheDatabaseOfAVersion2Build() {
        // The row was written with only the older columns. The upgrade is expected to fill the
        // re-added ones with isOpen 1, lessonSequence random and an empty quizResult.
        StagesData stage = leaveOldDatabase(2).getStagesAccess().getStagesByFlag(false).get(0);
        assertEquals("D1", stage.getLibraryID());
        assertEquals(1, stage.getIsOpen());
        assertEquals("random", stage.getLessonSequence());
        assertEquals("", stage.getQuizResult());
    }

    @Test
    public void upgradesTheDatabaseOfAVersion1Build() {
        // A version-1 file has no StageTable, so the row inserted for version 2 is dropped with it
        // and no stages remain after the upgrade.
        assertTrue(leaveOldDatabase(1).getStagesAccess().getStagesByFlag(false).isEmpty());
    }

    /**
     * Leaves where the app keeps its database the file a build of that version (1 or 2) wrote,
     * version 2 with an unsent stage, and returns the app's scheduler, whose first use opens it.
     */
    private static DownloadScheduler leaveOldDatabase(int version) {
        ApplicationManager app = (ApplicationManager) RuntimeEnvironment.getApplication();
        // Uses the same file name as the app's database, so both builders point at one file.
        DatabaseManager old = Room.databaseBuilder(app, DatabaseManager.class,
                app.getDatabaseManager().getOpenHelper().getDatabaseName()).build();
        // Opening for writing creates the file with Room's current schema. The steps below then
        // strip it back to the older shape.
        SupportSQLiteDatabase db = old.getOpenHelper().getWritableDatabase();
        // Removes the columns that the tests expect a version-2 file not to have.
        for (String column : new String[]{"isOpen", "testAction", "lessonSequence", "result", "marks", "instruction"}) {
            db.execSQL("ALTER TABLE StageTable DROP COLUMN " + column);
        }
        db.execSQL("ALTER TABLE LessonTable DROP COLUMN lessonSequence");
        db.execSQL("ALTER TABLE LessonTable DROP COLUMN testSequence");
        // Fills only the columns that survive, giving the upgrade a row to carry over.
        db.execSQL("INSERT INTO StageTable (libraryID, status, isWebSend, lastResume) VALUES ('D1', 'started', 0, 0)");
        if (version == 1) {
            for (String table : new String[]{"QuizTable", "QuestionTable", "OptionTable", "QuizResultTable", "StageTable"}) {
                db.execSQL("DROP TABLE " + table);
            }
        }
        // Stored as the file's user_version, so the app's open helper sees an older version and
        // runs its upgrade from that number.
        db.setVersion(version);
        // Closed before returning, so the scheduler's first query opens the file with the app's
        // own connection and not this one.
        old.close();
        return app.getDownloadExecutor();
    }
}
