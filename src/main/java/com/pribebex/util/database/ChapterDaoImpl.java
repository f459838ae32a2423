/*
 * Stores and reads chapter records in ChapterTable through Room, turning ChapterViewModel objects
 * into bound SQL parameters and cursor rows back into objects. Writes go one of two ways.
 * Whole-object inserts and deletes use the adapters built once in the constructor. Column updates
 * use shared prepared statements that are acquired, bound by 1-based position, run inside a
 * transaction and then released. Reads bind their arguments into a pooled RoomSQLiteQuery, walk
 * the cursor and copy each column into a new ChapterViewModel. Several updates and lookups find
 * rows by downloadID instead of chapterId, so callers must keep both identifiers consistent in the
 * rows they store.
 */
package com.pribebex.util.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.ChapterViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChapterDao over one RoomDatabase. All per-instance state is set in the constructor
 * and reused by every call, so a single instance serves the whole table.
 */
@SuppressWarnings("unchecked")
public final class ChapterDaoImpl implements ChapterDao {
  /**
   * Database handle shared by every method; each write opens and closes its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a full ChapterViewModel row. Because of OR REPLACE, a row that conflicts on a unique
   * key such as the primary key is replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<ChapterViewModel> __insertionAdapterOfChapterViewModel;

  /**
   * Deletes by chapterId alone; every other field of the passed model is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ChapterViewModel> __deletionAdapterOfChapterViewModel;

  /**
   * Reusable compiled UPDATE keyed by downloadID. Each use must pair acquire with release so the
   * next call can take the same statement again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDownloadingStatusUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDownloadingPercentageUpdate;

  /**
   * Reusable compiled UPDATE that rewrites the download-related columns of one chapter, keyed by
   * chapterId.
   */
  private final SharedSQLiteStatement __preparedStmtOfChapterDetailsUpdate;

  /**
   * Reusable compiled UPDATE that rewrites only the descriptive columns of one chapter, keyed by
   * chapterId.
   */
  private final SharedSQLiteStatement __preparedStmtOfChapterInfoUpdate;

  public ChapterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterViewModel = new EntityInsertionAdapter<ChapterViewModel>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of positions 1 to 16, and bind below must fill them in
        // exactly this order. Adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `ChapterTable` (`chapterId`,`chapterName`,`docName`,`docType`,`version`,`webLink`,`storageLink`,`isActive`,`isDeleted`,`createdBy`,`createdOn`,`modifiedBy`,`modifiedOn`,`downloadingPercentage`,`downloadID`,`downloadingStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterViewModel value) {
        // Nullable text fields are bound as SQL NULL explicitly, because the Android statement
        // binder rejects a null string passed to bindString.
        if (value.getChapterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChapterId());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapterName());
        }
        if (value.getDocName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocName());
        }
        if (value.getDocType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocType());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getWebLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebLink());
        }
        if (value.getStorageLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStorageLink());
        }
        // Booleans are stored as integers 1 or 0. The readers further down turn any nonzero value
        // back into true.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getCreatedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedBy());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModifiedBy());
        }
        if (value.getModifiedOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModifiedOn());
        }
        // A null percentage stays SQL NULL, so "no progress recorded" remains distinct from 0
        // percent.
        if (value.getDownloadingPercentage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDownloadingPercentage());
        }
        // The download ID is bound with no null check, so this column is always written as a
        // number.
        stmt.bindLong(15, value.getDownloadID());
        if (value.getDownloadingStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadingStatus());
        }
      }
    };
    this.__deletionAdapterOfChapterViewModel = new EntityDeletionOrUpdateAdapter<ChapterViewModel>(__db) {
      @Override
      public String createQuery() {
        // In SQL, `chapterId = NULL` is never true, so a model with a null chapterId deletes no
        // rows.
        return "DELETE FROM `ChapterTable` WHERE `chapterId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterViewModel value) {
        if (value.getChapterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChapterId());
        }
      }
    };
    // Update adapter is built but never kept or used
    new EntityDeletionOrUpdateAdapter<ChapterViewModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `ChapterTable` SET `chapterId` = ?,`chapterName` = ?,`docName` = ?,`docType` = ?,`version` = ?,`webLink` = ?,`storageLink` = ?,`isActive` = ?,`isDeleted` = ?,`createdBy` = ?,`createdOn` = ?,`modifiedBy` = ?,`modifiedOn` = ?,`downloadingPercentage` = ?,`downloadID` = ?,`downloadingStatus` = ? WHERE `chapterId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChapterViewModel value) {
        if (value.getChapterId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChapterId());
        }
        if (value.getChapterName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapterName());
        }
        if (value.getDocName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocName());
        }
        if (value.getDocType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDocType());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getWebLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebLink());
        }
        if (value.getStorageLink() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStorageLink());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getCreatedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCreatedBy());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getModifiedBy());
        }
        if (value.getModifiedOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getModifiedOn());
        }
        if (value.getDownloadingPercentage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDownloadingPercentage());
        }
        stmt.bindLong(15, value.getDownloadID());
        if (value.getDownloadingStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDownloadingStatus());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChapterId());
        }
      }
    };
    this.__preparedStmtOfDownloadingStatusUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by downloadID, not chapterId, so every row that shares the given download ID gets
        // the new status.
        final String _query = "Update ChapterTable SET downloadingStatus =? where downloadID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDownloadingPercentageUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the status update, this touches every row with the given downloadID.
        final String _query = "Update ChapterTable SET downloadingPercentage =? where downloadID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChapterDetailsUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here differs from the parameter order of updateChapter. Binding in
        // that method maps each argument to its position, so editing this SQL requires editing
        // those index assignments too.
        final String _query = "Update ChapterTable SET chapterName=?, downloadID = ? , version = ? , downloadingStatus =? ,storageLink = ? , downloadingPercentage = ? , docType=? where chapterId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChapterInfoUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves downloadID, status, storage link and percentage untouched, unlike the
        // chapter-details update.
        final String _query = "Update ChapterTable SET  chapterName=?, version = ? ,docType=? where chapterId = ?";
        return _query;
      }
    };
    // Statement is built but never kept or used
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update ChapterTable SET downloadingStatus =? , downloadID = ? where downloadID = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the deletion adapter inside a transaction. The adapter returns the number of deleted
   * rows, but that count is discarded here.
   */
  @Override
  public void deleteChapter(ChapterViewModel model) {
    // Guards against calling this blocking method while a suspending Room transaction is active;
    // the same check opens every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChapterViewModel.handle(model);
      // Marking the transaction successful before endTransaction is what commits it. If handle
      // throws, this line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one full row inside its own transaction, using the same commit-or-rollback
   * pattern as deleteChapter.
   */
  @Override
  public void insertChapter(ChapterViewModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChapterViewModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets downloadingStatus on every row whose downloadID matches. The status is bound as an
   * integer into position 1 and the ID into position 2.
   */
  @Override
  public void updateDownloadStatus(long downloadId, int downloadingStatus) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound before the transaction starts. Binding only fills placeholders; nothing
    // reaches the table until executeUpdateDelete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDownloadingStatusUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, downloadingStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the compiled statement goes back to the shared holder even if the
      // update throws; otherwise later calls could not reuse it.
      __preparedStmtOfDownloadingStatusUpdate.release(_stmt);
    }
  }

  /**
   * Counts rows with this chapterId, which lets callers test whether a chapter is already stored.
   * A null id binds NULL, and since `= NULL` matches nothing, the result is 0.
   */
  @Override
  public long countByChapterId(String chapId) {
    final String _sql = "SELECT COUNT(*) from ChapterTable where chapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chapId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database. The false flag means the cursor is not copied into
    // memory first, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, so the else branch returning 0 only covers a cursor that
      // unexpectedly has no rows.
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query must both happen. After release, the
      // query object may be handed to another caller and must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets downloadingPercentage on every row with this downloadID. A null percentage clears the
   * column to SQL NULL instead of writing 0.
   */
  @Override
  public void updateDownloadPercentage(long downloadId, Integer downloadPercentage) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDownloadingPercentageUpdate.acquire();
    int _argIndex = 1;
    if (downloadPercentage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, downloadPercentage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDownloadingPercentageUpdate.release(_stmt);
    }
  }

  /**
   * Returns the percentage from the first row matching downloadID. The result is null both when no
   * row matches and when the column holds NULL, so callers cannot tell those cases apart. With no
   * ORDER BY, the row picked among several matches is not fixed.
   */
  @Override
  public Integer getDownloadPercentage(long id) {
    final String _sql = "Select downloadingPercentage from ChapterTable where downloadID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // The isNull check is needed because getInt on a NULL column would report 0 and erase the
        // difference between "unset" and "0 percent".
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites the download details of the chapter whose chapterId equals chapId. For example,
   * updateChapter("Ch 1", "c7", 42, "2", 1, "path", 0, "pdf") sets chapterName 'Ch 1', downloadID
   * 42, version '2', downloadingStatus 1, storageLink 'path', downloadingPercentage 0 and docType
   * 'pdf' where chapterId is 'c7'.
   */
  @Override
  public void updateChapter(String chpName, String chapId, long id, String version,
      int downloadingStatus, String docLink, int progress, String docType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChapterDetailsUpdate.acquire();
    int _argIndex = 1;
    if (chpName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chpName);
    }
    _argIndex = 2;
    // The id argument fills the downloadID placeholder. That ties this chapter to a download, so
    // the later downloadID-keyed updates and lookups can find it.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 3;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, version);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, downloadingStatus);
    _argIndex = 5;
    if (docLink == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docLink);
    }
    _argIndex = 6;
    // progress is a primitive int here, so this method always stores a number and never NULL,
    // unlike updateDownloadPercentage.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 7;
    if (docType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docType);
    }
    _argIndex = 8;
    if (chapId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChapterDetailsUpdate.release(_stmt);
    }
  }

  /**
   * Updates name, version and docType of the chapter matching chapId. Positions 1 to 3 follow the
   * SET order and position 4 is the WHERE key.
   */
  @Override
  public void updateChapterInfo(String chapName, String chapId, String version, String docType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChapterInfoUpdate.acquire();
    int _argIndex = 1;
    if (chapName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapName);
    }
    _argIndex = 2;
    if (version == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, version);
    }
    _argIndex = 3;
    if (docType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, docType);
    }
    _argIndex = 4;
    if (chapId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChapterInfoUpdate.release(_stmt);
    }
  }

  /**
   * Counts rows where both chapterId and version match, which tells whether the stored copy has
   * this exact version. A null version binds NULL and never compares equal, so the count is 0 even
   * if a stored row has a NULL version.
   */
  @Override
  public long countByIdAndVersion(String id, String version) {
    final String _sql = "SELECT COUNT(*) from ChapterTable where chapterId = ? AND version = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (version == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, version);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        final long _tmp;
        _tmp = _cursor.getLong(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the chapters mapped to a course through MappedDataTable, or an empty list if none
   * match. Because this is an INNER JOIN, a chapter mapped twice to the same course appears twice
   * in the list.
   */
  @Override
  public List<ChapterViewModel> getByCourseId(String id) {
    final String _sql = "select ChapterTable.* FROM ChapterTable INNER JOIN MappedDataTable ON MappedDataTable.chapterID = ChapterTable.chapterId where MappedDataTable.courseID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the result set lacks a column, which would signal that ChapterTable and this mapping
      // have drifted apart.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "docName");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webLink");
      final int _cursorIndexOfStorageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "storageLink");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfDownloadingPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingPercentage");
      final int _cursorIndexOfDownloadID = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadID");
      final int _cursorIndexOfDownloadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingStatus");
      // Sized from the row count to avoid resizing while filling the list.
      final List<ChapterViewModel> _result = new ArrayList<ChapterViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterViewModel _item;
        _item = new ChapterViewModel();
        _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setDocName(_cursor.getString(_cursorIndexOfDocName));
        _item.setDocType(_cursor.getString(_cursorIndexOfDocType));
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setWebLink(_cursor.getString(_cursorIndexOfWebLink));
        _item.setStorageLink(_cursor.getString(_cursorIndexOfStorageLink));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setActive(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp_1 != 0);
        _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
        _item.setModifiedBy(_cursor.getString(_cursorIndexOfModifiedBy));
        _item.setModifiedOn(_cursor.getString(_cursorIndexOfModifiedOn));
        final Integer _tmp_2;
        // Reads the nullable percentage with an isNull check so a NULL stays null on the model and
        // does not become 0.
        if (_cursor.isNull(_cursorIndexOfDownloadingPercentage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadingPercentage);
        }
        _item.setDownloadingPercentage(_tmp_2);
        _item.setDownloadID(_cursor.getLong(_cursorIndexOfDownloadID));
        _item.setDownloadingStatus(_cursor.getString(_cursorIndexOfDownloadingStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds chapters with no MappedDataTable row at all, meaning chapters that belong to no course.
   * Takes no arguments and returns an empty list when every chapter is mapped.
   */
  @Override
  public List<ChapterViewModel> getOrphanChapters() {
    // COUNT ignores NULLs. After the LEFT JOIN, one group per chapter: only chapters with no
    // MappedDataTable row reach chapterCount 0, and every chapter with a mapping is filtered out
    // by the outer WHERE.
    final String _sql = "SELECT AA.* FROM (select ChapterTable.*, MappedDataTable.courseID AS courseID,COUNT(MappedDataTable.courseID)  'chapterCount' FROM ChapterTable left JOIN MappedDataTable ON MappedDataTable.chapterID = ChapterTable.chapterId GROUP BY ChapterTable.chapterId) AA WHERE AA.chapterCount  =0";
    // The query has no placeholders, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The subquery also yields courseID and chapterCount columns. Only the named ChapterTable
      // columns are looked up, so those extra columns never reach the model.
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "docName");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webLink");
      final int _cursorIndexOfStorageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "storageLink");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfDownloadingPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingPercentage");
      final int _cursorIndexOfDownloadID = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadID");
      final int _cursorIndexOfDownloadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingStatus");
      // Each surviving row is one unmapped chapter, since the GROUP BY in the query leaves one row
      // per chapterId.
      final List<ChapterViewModel> _result = new ArrayList<ChapterViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterViewModel _item;
        _item = new ChapterViewModel();
        _item.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _item.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _item.setDocName(_cursor.getString(_cursorIndexOfDocName));
        _item.setDocType(_cursor.getString(_cursorIndexOfDocType));
        _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _item.setWebLink(_cursor.getString(_cursorIndexOfWebLink));
        _item.setStorageLink(_cursor.getString(_cursorIndexOfStorageLink));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setActive(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item.setDeleted(_tmp_1 != 0);
        _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
        _item.setModifiedBy(_cursor.getString(_cursorIndexOfModifiedBy));
        _item.setModifiedOn(_cursor.getString(_cursorIndexOfModifiedOn));
        final Integer _tmp_2;
        // Same NULL handling as the other readers, so an orphan chapter with no recorded progress
        // keeps a null percentage.
        if (_cursor.isNull(_cursorIndexOfDownloadingPercentage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadingPercentage);
        }
        _item.setDownloadingPercentage(_tmp_2);
        _item.setDownloadID(_cursor.getLong(_cursorIndexOfDownloadID));
        _item.setDownloadingStatus(_cursor.getString(_cursorIndexOfDownloadingStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the chapter tied to a download ID and returns null when no row matches. If several
   * rows share the ID, only the first row the cursor returns is used.
   */
  @Override
  public ChapterViewModel getByDownloadId(long downloadId) {
    final String _sql = "Select * from ChapterTable where downloadID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfDocName = CursorUtil.getColumnIndexOrThrow(_cursor, "docName");
      final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "docType");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "webLink");
      final int _cursorIndexOfStorageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "storageLink");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfDownloadingPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingPercentage");
      final int _cursorIndexOfDownloadID = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadID");
      final int _cursorIndexOfDownloadingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadingStatus");
      final ChapterViewModel _result;
      // moveToFirst fails on an empty result, which is the case that produces the null return.
      if(_cursor.moveToFirst()) {
        _result = new ChapterViewModel();
        _result.setChapterId(_cursor.getString(_cursorIndexOfChapterId));
        _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
        _result.setDocName(_cursor.getString(_cursorIndexOfDocName));
        _result.setDocType(_cursor.getString(_cursorIndexOfDocType));
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _result.setWebLink(_cursor.getString(_cursorIndexOfWebLink));
        _result.setStorageLink(_cursor.getString(_cursorIndexOfStorageLink));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _result.setActive(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result.setDeleted(_tmp_1 != 0);
        _result.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
        _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
        _result.setModifiedBy(_cursor.getString(_cursorIndexOfModifiedBy));
        _result.setModifiedOn(_cursor.getString(_cursorIndexOfModifiedOn));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDownloadingPercentage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadingPercentage);
        }
        _result.setDownloadingPercentage(_tmp_2);
        // The download ID is read back as a long, matching how it was bound on insert and update.
        _result.setDownloadID(_cursor.getLong(_cursorIndexOfDownloadID));
        _result.setDownloadingStatus(_cursor.getString(_cursorIndexOfDownloadingStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
