/*
 * Declares Room access to stored quiz results: saving one result row, which replaces any
 * conflicting row, and listing the rows for one quiz, user, course and lesson, each with its
 * version.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.QuizResultData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface QuizResultDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuizResult( @Nullable QuizResultData quizResultData);

    /**
     * All seven values must be equal for a row to match; none of the filters is optional.
     */
    @Query("SELECT * from QuizResultTable WHERE quizID = :quizId AND quizVersion = :version AND userID =:userId AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    @NotNull
    List<QuizResultData> getQuizResults(@NotNull  String quizId, @NotNull String version,@NotNull String userId, @NotNull  String courseId, @NotNull String courseVersion, @NotNull String lessonId, @NotNull String lessonVersion);
}
