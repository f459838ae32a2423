/*
 * Room DAO for ChapterTable. Chapters link to courses only through MappedDataTable rows. Download
 * progress is stored per downloadID, so several statements match on downloadID, not chapterId.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pribebex.model.ChapterViewModel;

import java.util.List;

/**
 * Database methods
 */
@Dao
public interface ChapterDao {

    /**
     * REPLACE deletes any row that clashes on a unique key, then inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChapter(ChapterViewModel chapter);

    @Delete()
    void deleteChapter(ChapterViewModel chapter);

    /**
     * No GROUP BY, so a chapter mapped to the same course by several mapping rows appears once per
     * row.
     */
    @Query("select ChapterTable.* FROM ChapterTable INNER JOIN MappedDataTable ON MappedDataTable.chapterID = ChapterTable.chapterId " +
            "where MappedDataTable.courseID = :courseID")
    List<ChapterViewModel> getByCourseId(String courseID);

    /**
     * Grouped per chapter: a chapter with no mapping joins with a null courseID. COUNT of a null
     * column is 0, and that is the value the outer filter keeps.
     */
    @Query("SELECT AA.* FROM (select ChapterTable.*, MappedDataTable.courseID AS courseID,COUNT(MappedDataTable.courseID)  'chapterCount' FROM ChapterTable left JOIN MappedDataTable ON MappedDataTable.chapterID = ChapterTable.chapterId" +
            " GROUP BY ChapterTable.chapterId) AA WHERE AA.chapterCount  =0")
    List<ChapterViewModel> getOrphanChapters();

    /**
     * Updates every row carrying this downloadID; none if nothing matches.
     */
    @Query("Update ChapterTable SET downloadingStatus =:downloadStatus where downloadID = :downloadID")
    void updateDownloadStatus(long downloadID, int downloadStatus);

    /**
     * Rows are matched on chapterId.
     */
    @Query("Update ChapterTable SET chapterName=:name, downloadID = :downloadID , version = :version , " +
            "downloadingStatus =:downloadStatus ,storageLink = :storageLink , downloadingPercentage = :progress , docType=:docType " +
            "where chapterId = :chapterId")
    void updateChapter(String name, String chapterId, long downloadID, String version, int downloadStatus, String storageLink, int progress, String docType);

    @Query("Update ChapterTable SET  chapterName=:name, version = :version ,docType=:docType where chapterId = :chapterId")
    void updateChapterInfo(String name, String chapterId, String version, String docType);

    @Query("Update ChapterTable SET downloadingPercentage =:downloadPercentage where downloadID = :downloadID")
    void updateDownloadPercentage(long downloadID, Integer downloadPercentage);

    /**
     * Boxed so it can be null when no row has this downloadID.
     */
    @Query("Select downloadingPercentage from ChapterTable where downloadID=:downloadID")
    Integer getDownloadPercentage(long downloadID);

    /**
     * Returns null when no row has this downloadID.
     */
    @Query("Select * from ChapterTable where downloadID=:downloadID")
    ChapterViewModel getByDownloadId(long downloadID);

    @Query("SELECT COUNT(*) from ChapterTable where chapterId = :chapterId")
    long countByChapterId(String chapterId);

    /**
     * Zero here with a non-zero countByChapterId means the chapter is stored with a different
     * version.
     */
    @Query("SELECT COUNT(*) from ChapterTable where chapterId = :lessonDocumentID AND version = :version")
    long countByIdAndVersion(String lessonDocumentID, String version);
}
