package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.StagesData;

import java.util.List;

/**
 * Boolean parameters and columns in these queries are stored and compared as 1/0.
 */
@Dao
public interface StageDao {
    /**
     * With REPLACE, an insert that conflicts with an existing key replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStage( StagesData stagesData);

    @Query("SELECT * FROM StageTable WHERE isWebSend =:send")
    List<StagesData> getWebSendStages(boolean send);

    @Query("DELETE FROM StageTable")
    void deleteAllStages();

    /**
     * This rewrites every row whose isWebSend equals stage. For example, (true, false) sets every
     * row that has isWebSend 0 to 1.
     */
    @Query("UPDATE StageTable SET isWebSend =:bool WHERE isWebSend = :stage")
    void updateWebSendWhere( boolean bool,boolean stage);

    /**
     * There is no userID condition, so every user's row for this library, course and lesson is
     * updated. updateResultStatus and getStagesForLesson work the same way.
     */
    @Query("UPDATE StageTable SET isOpen =:isOpen WHERE libraryID = :quizId AND libraryVersion = :version AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateOpenState( int isOpen, String quizId, String version, String courseId, String courseVersion, String lessonId, String lessonVersion);

    @Query("UPDATE StageTable SET lastResume =:bool WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateLastResume(  int bool,   String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    @Query("UPDATE StageTable SET isOpen =:isOpen ,result =:result,marks=:score,status=:status,isWebSend =:isWebSend WHERE libraryID = :quizId AND libraryVersion = :version AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateResultStatus( int isOpen,String status ,boolean isWebSend ,String result ,String score ,String quizId, String version, String courseId, String courseVersion, String lessonId, String lessonVersion);

    @Query("UPDATE StageTable SET status =:quizData WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStatus(String quizData, String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * length is the last parameter but sets lastResume. Arguments bind by name, not by position.
     */
    @Query("UPDATE StageTable SET status =:quizData ,lastResume=:length ,createdOn=:createDate,modifiedOn=:date  WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStatusAndResume(String quizData, String createDate,String date, String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion, int length);

    /**
     * This matches on lessonId alone, across all courses and versions. Afterwards, lookups that
     * use the old lessonVersion no longer find those rows.
     */
    @Query("UPDATE StageTable SET lessonVersion=:lessonVersion WHERE lessonId = :lessonId")
    void updateLessonVersion(String lessonId, String lessonVersion);

    /**
     * The parameter order differs from the SET list. Values bind by name.
     */
    @Query("UPDATE StageTable SET type=:type,result =:result,marks=:score, status =:quizData ,isWebSend=:send,lastResume=:length ,createdOn=:createDate,modifiedOn=:date  WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStageDetails(String type,String quizData,String createDate,String date, String quizId, String version,String userid, String courseId, String courseVersion, String lessonId,String lessonVersion, int length, boolean send,String result,String score);

    @Query("SELECT * FROM StageTable WHERE courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    List<StagesData> getStagesForLesson(String courseId, String courseVersion , String lessonId , String lessonVersion);
    @Query("SELECT * FROM StageTable WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    List<StagesData> getStagesForLibrary(String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Returns the first matching row, or null if none match.
     */
    @Query("SELECT * from StageTable WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    StagesData getStage(String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);
    @Query("SELECT status from StageTable WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    String getStageStatus(String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * The return type is a primitive int, so no matching row returns 0, the same as a stored 0.
     */
    @Query("SELECT lastResume from StageTable WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    int getLastResume(String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    @Query("UPDATE StageTable SET isWebSend =:bool WHERE libraryID = :quizId AND libraryVersion = :version AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateWebSend(  boolean bool,   String quizId, String version,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

}
