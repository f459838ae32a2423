/*
 * Room DAO for LessonTable: filter by active flag, insert or replace, delete by object or by ID,
 * and update; one count query reads CourseTable instead.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pribebex.model.LessonDetailViewModel;

import java.util.List;

@Dao
public interface LessonDao
{
    @Query("SELECT * FROM LessonTable where isActive=:isActive")
    List<LessonDetailViewModel> getActiveLessons(boolean isActive);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLesson(LessonDetailViewModel lesson);

    @Delete()
    void deleteLesson(LessonDetailViewModel lesson);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateLesson(LessonDetailViewModel lesson);

    /**
     * Returns the number of rows deleted, 0 when the ID is absent.
     */
    @Query("Delete from LessonTable where lessonId=:lessonId")
    int deleteLessonById(String lessonId);

    /**
     * Counts CourseTable rows with this courseId.
     */
    @Query("SELECT count(CourseTable.courseId) from CourseTable where CourseTable.courseId = :courseID")
    int countCourseById(String courseID);
}
