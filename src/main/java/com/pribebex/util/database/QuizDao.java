/*
 * Declares Room operations for quizzes: inserting a quiz row with replace-on-conflict, reading a
 * quiz's type or pass grade by its typeID, joining a quiz with its questions, and listing the
 * options for one quiz and question pair.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.OptionEmbededData;
import com.pribebex.model.QuizData;
import com.pribebex.model.QuizEmbededData;

import java.util.List;

@Dao
public interface QuizDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuiz(QuizData quiz);

    @Query("SELECT type FROM QuizTable WHERE QuizTable.typeID=:id")
    String getQuizType(String id);

    @Query("SELECT passGrade FROM QuizTable WHERE QuizTable.typeID=:id")
    String getPassGrade(String id);

    /**
     * SQLite column names ignore case, so typeId and typeID, and questionId and questionID, refer
     * to the same columns. Questions are ordered by isActive ascending, so rows stored with 0 come
     * before those with 1. A quiz with no questions yields no rows, because of the inner join.
     */
    @Query("SELECT QuizTable.type,QuizTable.name,QuizTable.typeID,QuizTable.version,QuestionTable.questionName,QuestionTable.questionId,QuestionTable.isActive,QuestionTable.isMandotory FROM QuizTable INNER JOIN QuestionTable ON QuizTable.typeID = QuestionTable.quizId WHERE QuizTable.typeId=:id ORDER BY QuestionTable.isActive")
    List<QuizEmbededData> getQuizEmbeddedData(String id);

    @Query("SELECT * FROM OptionTable WHERE OptionTable.quizID=:quizId AND OptionTable.questionID =:questionId")
    List<OptionEmbededData> getOptionsByQuizAndQuestion(String quizId, String questionId);
}
