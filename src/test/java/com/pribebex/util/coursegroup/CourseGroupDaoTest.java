package com.pribebex.util.coursegroup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.pribebex.model.CourseGroup;
import com.pribebex.util.data.DatabaseManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseGroupDaoTest {

    private DatabaseManager database;

    @Before
    public void open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DatabaseManager.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        database.close();
    }

    private static CourseGroup group(String id, boolean selected) {
        CourseGroup group = new CourseGroup();
        group.setCourseGroupId(id);
        group.setCourseGroupName("Group " + id);
        group.setSelected(selected);
        return group;
    }

    @Test
    public void storedGroupsComeBackAndOnlySelectedIdsAreSent() {
        CourseGroupDao dao = database.courseGroupDao();
        dao.insertCourseGroups(Arrays.asList(group("G1", true), group("G2", false)));

        List<CourseGroup> all = dao.getAllCourseGroups().blockingFirst();
        assertEquals(2, all.size());
        assertArrayEquals(new String[]{"G1"}, dao.getSelectedCourseGroupIds(true));
    }
}
