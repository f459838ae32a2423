/*
 * Declares Room database access for CourseGroupTable: batch insert and update of CourseGroup rows,
 * a Flowable over the whole table, and a lookup of ids by selection flag. The update is the only
 * write deferred until its Single is subscribed.
 */
package com.pribebex.util.coursegroup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pribebex.model.CourseGroup;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface CourseGroupDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Long[] insertCourseGroups(List<CourseGroup> courseGroups);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    Single<Integer> updateCourseGroups(List<CourseGroup> courseGroups);

    @Query("SELECT * FROM CourseGroupTable")
    Flowable<List<CourseGroup>> getAllCourseGroups();

    @Query("SELECT CourseGroupTable.courseGroupId FROM  CourseGroupTable where CourseGroupTable.isSelected=:isSelected ")
    String[] getSelectedCourseGroupIds(boolean isSelected);

}
