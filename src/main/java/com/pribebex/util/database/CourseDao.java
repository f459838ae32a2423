/*
 * Room DAO spanning CourseTable, LessonTable, ChapterTable, MappedDataTable and DocumentStatus.
 * MappedDataTable rows tie a course to its lessons and chapters. Each delete touches only the
 * table it names, so removing a course and its mappings takes separate calls.
 */
package com.pribebex.util.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.LessonDetailViewModel;

import java.util.List;

@Dao
public interface CourseDao
{
    @Query("SELECT * FROM CourseTable where isActive=:isActive")
    List<CourseViewModel> getActiveCourses(boolean isActive);

    /**
     * The LiveData form reruns the query and emits again whenever CourseTable changes.
     */
    @Query("SELECT * FROM CourseTable where isActive=:isActive")
    LiveData<List<CourseViewModel>> getActiveCoursesLive(boolean isActive);

    /**
     * GROUP BY collapses the duplicate lesson rows produced when a lesson has several mapping rows
     * for the course.
     */
    @Query("select * FROM LessonTable INNER JOIN MappedDataTable ON MappedDataTable.lessonID = LessonTable.lessonId where MappedDataTable.courseID = :courseID " +
            " GROUP BY LessonTable.lessonId")
    LiveData<List<LessonDetailViewModel>> getLessonsForCourseLive(String courseID);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCourse(CourseViewModel course);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDocumentStatus(DocumentStatus documentStatus);

    /**
     * Returns the number of mapping rows removed, 0 when none match.
     */
    @Query("Delete from MappedDataTable where MappedDataTable.lessonID=:lessonID")
    int deleteMappingsByLesson(String lessonID);

    @Query("Delete from MappedDataTable where MappedDataTable.courseID=:courseID")
    int deleteMappingsByCourse(String courseID);

    @Delete()
    void deleteCourse(CourseViewModel course);

    @Query("Delete from CourseTable where CourseTable.courseId=:courseID")
    void deleteCourseById(String courseID);

    /**
     * Room expands the list into one bind argument per ID; an empty list matches nothing.
     */
    @Query("DELETE FROM CourseTable WHERE courseID IN(:courseIDs)")
    void deleteCoursesByIds(List<String> courseIDs);

    @Query("select CourseTable.courseId from CourseTable where CourseTable.fkCourseGroupId IN (:courseGroupList)")
    List<String> getCourseIdsInGroups(List<String> courseGroupList);

    /**
     * Rows join mapping and chapter columns into ChapterEmbedData, ordered by the mapping's
     * chapterSequence.
     */
    @Query("SELECT * FROM  MappedDataTable INNER JOIN ChapterTable ON MappedDataTable.chapterID = ChapterTable.chapterId WHERE MappedDataTable.courseID = :courseID AND MappedDataTable.lessonID = :lessonID order by MappedDataTable.chapterSequence")
    List<ChapterEmbedData> getChaptersForLesson(String courseID, String lessonID);

    /**
     * Matches the row by primary key; if no row matches, nothing is inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCourse(CourseViewModel course);

    /**
     * Non-zero only when this exact course version is already stored.
     */
    @Query("SELECT count(CourseTable.courseId) from CourseTable where CourseTable.courseId = :courseID AND courseVersion=:version")
    int countCourseVersion(String courseID, String version);
    @Query("SELECT COUNT(*) from CourseTable")
    long countCourses();
    @Query("SELECT downloadingStatus from ChapterTable where chapterId = :chapterId")
    int getChapterDownloadStatus(String chapterId);

}
