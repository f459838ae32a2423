/*
 * Declares Room queries over StageTable. Each stage row is picked out by library, course and
 * lesson, each with its version, and many queries also filter by user ID. Callers read rows by
 * that key, change single fields such as status, open state, resume point or the isWebSend flag,
 * or rewrite several at once. isWebSend both filters reads and is rewritten, either in bulk or for
 * one stage. Room binds boolean arguments as 1 or 0.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.StagesData;

import java.util.List;

@Dao
public interface StageDao {
    /**
     * REPLACE means a new stage that clashes with a stored row on a unique or primary key
     * overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStage( StagesData stagesData);

    /**
     * webSend is bound as 1 for true and 0 for false, so getWebSendStages(false) returns the rows
     * whose isWebSend is 0.
     */
    @Query("SELECT * FROM StageTable WHERE isWebSend =:webSend")
    List<StagesData> getWebSendStages(boolean webSend);

    /**
     * Removes every row; there is no filter.
     */
    @Query("DELETE FROM StageTable")
    void deleteAllStages();

    /**
     * This rewrites every row whose isWebSend equals whereWebSend. For example, (true, false) sets
     * every row that has isWebSend 0 to 1.
     */
    @Query("UPDATE StageTable SET isWebSend =:updateWebSend WHERE isWebSend = :whereWebSend")
    void updateWebSendWhere( boolean updateWebSend,boolean whereWebSend);

    /**
     * isOpen is an int, not a boolean. This key has no userID, so the rows of every user with this
     * library, course and lesson key are changed.
     */
    @Query("UPDATE StageTable SET isOpen =:isOpen WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateOpenState( int isOpen, String libraryID, String libraryVersion, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Unlike updateOpenState, the match includes userID, so only that user's stage row changes.
     */
    @Query("UPDATE StageTable SET lastResume =:lastResume WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateLastResume(  int lastResume,   String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Writes five columns in one statement; score goes into the marks column. Like
     * updateOpenState, the key has no userID.
     */
    @Query("UPDATE StageTable SET isOpen =:isOpen ,result =:result,marks=:score,status=:status,isWebSend =:isWebSend WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateResultStatus( int isOpen,String status ,boolean isWebSend ,String result ,String score ,String libraryID, String libraryVersion, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Changes only status; every other column keeps its value.
     */
    @Query("UPDATE StageTable SET status =:status WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStatus(String status, String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * lastResume comes last, after the key columns. Arguments bind by name, not by position.
     */
    @Query("UPDATE StageTable SET status =:status ,lastResume=:lastResume ,createdOn=:createdOn,modifiedOn=:modifiedOn  WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStatusAndResume(String status, String createdOn,String modifiedOn, String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion, int lastResume);

    /**
     * Matches on lessonId alone, so each row of that lesson gets the new version, across
     * libraries, courses, users and old lesson versions.
     */
    @Query("UPDATE StageTable SET lessonVersion=:lessonVersion WHERE lessonId = :lessonId")
    void updateLessonVersion(String lessonId, String lessonVersion);

    /**
     * The parameter order differs from the SET list. Values bind by name.
     */
    @Query("UPDATE StageTable SET type=:type,result =:result,marks=:score, status =:status ,isWebSend=:isWebSend,lastResume=:lastResume ,createdOn=:createdOn,modifiedOn=:modifiedOn  WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateStageDetails(String type,String status,String createdOn,String modifiedOn, String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId,String lessonVersion, int lastResume, boolean isWebSend,String result,String score);

    /**
     * No library or user filter, so stages of all users for that lesson version come back.
     */
    @Query("SELECT * FROM StageTable WHERE courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    List<StagesData> getStagesForLesson(String courseId, String courseVersion , String lessonId , String lessonVersion);
    @Query("SELECT * FROM StageTable WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    List<StagesData> getStagesForLibrary(String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Returns a single object: Room maps the first matching row and gives null when no row
     * matches.
     */
    @Query("SELECT * from StageTable WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    StagesData getStage(String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);
    @Query("SELECT status from StageTable WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    String getStageStatus(String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Returns a primitive int, so when no row matches, Room yields 0, the same value as a stored
     * 0.
     */
    @Query("SELECT lastResume from StageTable WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    int getLastResume(String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

    /**
     * Per-stage counterpart of updateWebSendWhere: it changes the flag for one user's stage only.
     */
    @Query("UPDATE StageTable SET isWebSend =:isWebSend WHERE libraryID = :libraryID AND libraryVersion = :libraryVersion AND userID =:userid AND courseID = :courseId AND courseVersion = :courseVersion AND lessonID =:lessonId AND lessonVersion =:lessonVersion")
    void updateWebSend(  boolean isWebSend,   String libraryID, String libraryVersion,String userid, String courseId, String courseVersion, String lessonId, String lessonVersion);

}
