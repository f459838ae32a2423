/*
 * Implements the course data-access interface on top of a Room database, reading and writing
 * CourseTable, DocumentStatus and MappedDataTable rows and reading joined lesson and chapter rows.
 * Every write runs inside its own transaction on the shared database: begin, execute, mark
 * successful, then end in a finally block, so any failure rolls it back. Reads bind their
 * arguments into a pooled query, walk the cursor into model objects, and close the cursor and
 * release the query in finally. Two methods return LiveData instead, and their queries run again
 * whenever the named tables change.
 */
package com.pribebex.util.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.ChapterEmbedData;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.DocumentStatus;
import com.pribebex.model.LessonDetailViewModel;
import com.pribebex.model.MappingData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CourseDaoImpl implements CourseDao {
  /**
   * Single database handle used by every adapter, prepared statement and query below; all
   * transactions and cursors come from it.
   */
  private final RoomDatabase __db;

  /**
   * Upserts a full course row; with REPLACE, a row that clashes on a unique key is removed and the
   * new values written in its place.
   */
  private final EntityInsertionAdapter<CourseViewModel> __insertionAdapterOfCourseViewModel;

  /**
   * Upserts a document status row; binds the id through nullif so an id of 0 is written as NULL.
   */
  private final EntityInsertionAdapter<DocumentStatus> __insertionAdapterOfDocumentStatus;

  /**
   * Deletes one course row matched only on courseId; the other fields of the object passed in are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<CourseViewModel> __deletionAdapterOfCourseViewModel;

  /**
   * Rewrites every column of the course row whose courseId equals the object's own courseId.
   */
  private final EntityDeletionOrUpdateAdapter<CourseViewModel> __updateAdapterOfCourseViewModel;

  /**
   * Reusable compiled statement that deletes a course by id; callers must acquire it, bind, run,
   * and release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCourse;

  /**
   * Reusable statement that deletes every mapping row of one course.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMappingByCourse;

  /**
   * Reusable statement that deletes every mapping row of one lesson.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMappingByLesson;

  /**
   * Builds each adapter and shared statement once per instance; each one only holds its SQL here
   * and compiles it against the database when first used.
   */
  public CourseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseViewModel = new EntityInsertionAdapter<CourseViewModel>(__db) {
      @Override
      public String createQuery() {
        // Column order in this SQL fixes the bind indexes below: courseId is 1 and
        // downloadPercentage is 13, so adding a column means changing both places together.
        return "INSERT OR REPLACE INTO `CourseTable` (`courseId`,`courseName`,`fkCourseGroupId`,`isActive`,`isDeleted`,`isDownload`,`isNewArrived`,`createdOn`,`modifiedBy`,`modifiedOn`,`courseVersion`,`companyName`,`downloadPercentage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseViewModel value) {
        // Nullable strings are bound as SQL NULL rather than passed to bindString, which rejects
        // null.
        if (value.getCourseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCourseId());
        }
        if (value.getCourseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseName());
        }
        if (value.getFkCourseGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFkCourseGroupId());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0, and reads map any
        // non-zero value back to true.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDownload() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNewArrived() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getCreatedOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifiedBy());
        }
        if (value.getModifiedOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedOn());
        }
        if (value.getCourseVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourseVersion());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompanyName());
        }
        // downloadPercentage is a boxed Integer, so a missing value stays NULL in the table
        // instead of turning into 0.
        if (value.getDownloadPercentage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDownloadPercentage());
        }
      }
    };
    new EntityInsertionAdapter<MappingData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MappedDataTable` (`id`,`courseID`,`lessonID`,`lessonType`,`lessonSequence`,`chapterID`,`chapterType`,`chapterSequence`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MappingData value) {
        stmt.bindLong(1, value.getId());
        if (value.getCourseID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseID());
        }
        if (value.getLessonID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonID());
        }
        if (value.getLessonType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonType());
        }
        stmt.bindLong(5, value.getLessonSequence());
        if (value.getChapterID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChapterID());
        }
        if (value.getChapterType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterType());
        }
        stmt.bindLong(8, value.getChapterSequence());
      }
    };
    this.__insertionAdapterOfDocumentStatus = new EntityInsertionAdapter<DocumentStatus>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) yields NULL when the bound id is 0 and the id itself otherwise; for example
        // an id of 7 is written as 7.
        return "INSERT OR REPLACE INTO `DocumentStatus` (`id`,`libraryID`,`libraryVersion`,`userID`,`lastResume`,`courseID`,`courseVersion`,`lessonID`,`lessonVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DocumentStatus value) {
        // These fields are read directly rather than through getters; lastResume is bound as a
        // long with no null check, so it is always present.
        stmt.bindLong(1, value.id);
        if (value.libraryID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.libraryID);
        }
        if (value.libraryVersion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.libraryVersion);
        }
        if (value.userID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userID);
        }
        stmt.bindLong(5, value.lastResume);
        if (value.courseID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.courseID);
        }
        if (value.courseVersion == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.courseVersion);
        }
        if (value.lessonID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lessonID);
        }
        if (value.lessonVersion == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lessonVersion);
        }
      }
    };
    this.__deletionAdapterOfCourseViewModel = new EntityDeletionOrUpdateAdapter<CourseViewModel>(__db) {
      @Override
      public String createQuery() {
        // Matches a single key column; a null courseId binds NULL, and NULL never equals anything
        // in SQL, so no row is removed.
        return "DELETE FROM `CourseTable` WHERE `courseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseViewModel value) {
        if (value.getCourseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCourseId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<MappingData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MappedDataTable` SET `id` = ?,`courseID` = ?,`lessonID` = ?,`lessonType` = ?,`lessonSequence` = ?,`chapterID` = ?,`chapterType` = ?,`chapterSequence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MappingData value) {
        stmt.bindLong(1, value.getId());
        if (value.getCourseID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseID());
        }
        if (value.getLessonID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonID());
        }
        if (value.getLessonType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonType());
        }
        stmt.bindLong(5, value.getLessonSequence());
        if (value.getChapterID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChapterID());
        }
        if (value.getChapterType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapterType());
        }
        stmt.bindLong(8, value.getChapterSequence());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__updateAdapterOfCourseViewModel = new EntityDeletionOrUpdateAdapter<CourseViewModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with another row's unique key, that other
        // row is deleted so the update can go through.
        return "UPDATE OR REPLACE `CourseTable` SET `courseId` = ?,`courseName` = ?,`fkCourseGroupId` = ?,`isActive` = ?,`isDeleted` = ?,`isDownload` = ?,`isNewArrived` = ?,`createdOn` = ?,`modifiedBy` = ?,`modifiedOn` = ?,`courseVersion` = ?,`companyName` = ?,`downloadPercentage` = ? WHERE `courseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseViewModel value) {
        if (value.getCourseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCourseId());
        }
        if (value.getCourseName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseName());
        }
        if (value.getFkCourseGroupId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFkCourseGroupId());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDownload() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNewArrived() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        if (value.getCreatedOn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getModifiedBy());
        }
        if (value.getModifiedOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedOn());
        }
        if (value.getCourseVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourseVersion());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompanyName());
        }
        if (value.getDownloadPercentage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getDownloadPercentage());
        }
        // The WHERE argument is the same courseId as the first SET argument, so the update targets
        // the row that already carries this id and never moves it to another key.
        if (value.getCourseId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCourseId());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update CourseTable SET downloadPercentage =? where courseId = ?";
        return _query;
      }
    };
    // Deletes by id with a bound argument; unlike the adapter delete it needs only the id string,
    // not a whole course object.
    this.__preparedStmtOfDeleteCourse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from CourseTable where CourseTable.courseId=?";
        return _query;
      }
    };
    // Removes all links between a course and its lessons and chapters; the course rows themselves
    // are left alone.
    this.__preparedStmtOfDeleteMappingByCourse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MappedDataTable where MappedDataTable.courseID=?";
        return _query;
      }
    };
    // Removes every mapping row for a lesson regardless of which course it belongs to.
    this.__preparedStmtOfDeleteMappingByLesson = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MappedDataTable where MappedDataTable.lessonID=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from MappedDataTable where MappedDataTable.chapterID=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single course in its own transaction; endTransaction in finally commits
   * only when setTransactionSuccessful was reached.
   */
  @Override
  public void insertCourse(final CourseViewModel course) {
    // Room throws here if the call is made from inside a suspending transaction, where this
    // blocking write would not take part in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseViewModel.insert(course);
      // Marked successful only after the insert returns; if the insert throws, this is skipped and
      // endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertCourse, applied to one document status row; an id of 0 turns
   * into NULL through the nullif in the insert SQL.
   */
  @Override
  public void insertDocumentStatus(final DocumentStatus documentStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDocumentStatus.insert(documentStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the stored row whose courseId matches the given course; a course with no stored row
   * changes nothing.
   */
  @Override
  public void deleteCourse(final CourseViewModel course) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and runs the delete; the number of rows affected is not returned
      // to the caller.
      __deletionAdapterOfCourseViewModel.handle(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all columns of the matching course; if no row has this courseId, nothing is
   * inserted.
   */
  @Override
  public void updateCourse(final CourseViewModel course) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCourseViewModel.handle(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one course row by id through the shared statement, binding the argument before the
   * transaction starts.
   */
  @Override
  public void deleteCourseById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement and must be paired with release, which is
    // done in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCourse.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The transaction begins after binding; binding only touches the statement, so only the delete
    // itself needs to run inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is handed back only once it has run or
      // failed.
      __preparedStmtOfDeleteCourse.release(_stmt);
    }
  }

  /**
   * Deletes every mapping row of one course and returns how many rows were removed, 0 when the
   * course has none.
   */
  @Override
  public int deleteMappingsByCourse(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMappingByCourse.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows changed; the value is kept before committing
      // so it can be returned from inside try.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMappingByCourse.release(_stmt);
    }
  }

  /**
   * Same as deleteMappingsByCourse but keyed on lessonID; returns the number of mapping rows
   * removed.
   */
  @Override
  public int deleteMappingsByLesson(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMappingByLesson.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMappingByLesson.release(_stmt);
    }
  }

  /**
   * Loads every course whose isActive flag equals the argument, in the order the table returns
   * them, as fully filled course objects.
   */
  @Override
  public List<CourseViewModel> getActiveCourses(final boolean isActive) {
    final String _sql = "SELECT * FROM CourseTable where isActive=?";
    // Takes a pooled query sized for one argument; the count must match the number of ?
    // placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isActive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Runs the query outside any transaction; the cursor is closed and the query returned to the
    // pool in finally, even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so the SELECT * column order
      // does not matter; a missing column throws immediately.
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
      final int _cursorIndexOfFkCourseGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "fkCourseGroupId");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
      final int _cursorIndexOfIsNewArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewArrived");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfDownloadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercentage");
      // Sized to the row count in advance; an empty table gives an empty list, never null.
      final List<CourseViewModel> _result = new ArrayList<CourseViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseViewModel _item;
        _item = new CourseViewModel();
        final String _tmpCourseId;
        _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
        _item.setCourseId(_tmpCourseId);
        final String _tmpCourseName;
        _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
        _item.setCourseName(_tmpCourseName);
        final String _tmpFkCourseGroupId;
        _tmpFkCourseGroupId = _cursor.getString(_cursorIndexOfFkCourseGroupId);
        _item.setFkCourseGroupId(_tmpFkCourseGroupId);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // An integer column is turned back into a boolean: 0 means false and any other value, for
        // example 1 or 2, means true.
        _tmpIsActive = _tmp_1 != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
        _item.setDeleted(_tmpIsDeleted);
        final boolean _tmpIsDownload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
        _tmpIsDownload = _tmp_3 != 0;
        _item.setDownload(_tmpIsDownload);
        final boolean _tmpIsNewArrived;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewArrived);
        _tmpIsNewArrived = _tmp_4 != 0;
        _item.setNewArrived(_tmpIsNewArrived);
        final String _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final String _tmpModifiedBy;
        _tmpModifiedBy = _cursor.getString(_cursorIndexOfModifiedBy);
        _item.setModifiedBy(_tmpModifiedBy);
        final String _tmpModifiedOn;
        _tmpModifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _item.setModifiedOn(_tmpModifiedOn);
        final String _tmpCourseVersion;
        _tmpCourseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
        _item.setCourseVersion(_tmpCourseVersion);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompanyName(_tmpCompanyName);
        final Integer _tmpDownloadPercentage;
        // isNull is checked first so a NULL percentage comes back as null rather than 0, keeping
        // the same value the insert stored.
        if (_cursor.isNull(_cursorIndexOfDownloadPercentage)) {
          _tmpDownloadPercentage = null;
        } else {
          _tmpDownloadPercentage = _cursor.getInt(_cursorIndexOfDownloadPercentage);
        }
        _item.setDownloadPercentage(_tmpDownloadPercentage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as getActiveCourses, but wrapped in LiveData that runs it again whenever
   * CourseTable is changed through this database.
   */
  @Override
  public LiveData<List<CourseViewModel>> getActiveCoursesLive(final boolean isActive) {
    final String _sql = "SELECT * FROM CourseTable where isActive=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isActive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The String array lists the tables to watch; the false flag means the query is not run inside
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CourseTable"}, false, new Callable<List<CourseViewModel>>() {
      @Override
      public List<CourseViewModel> call() throws Exception {
        // Runs on every refresh using the same bound statement; only the cursor is closed here,
        // because the statement must survive for later refreshes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
          final int _cursorIndexOfFkCourseGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "fkCourseGroupId");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownload");
          final int _cursorIndexOfIsNewArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewArrived");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
          final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
          final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfDownloadPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercentage");
          final List<CourseViewModel> _result = new ArrayList<CourseViewModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CourseViewModel _item;
            _item = new CourseViewModel();
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            _item.setCourseId(_tmpCourseId);
            final String _tmpCourseName;
            _tmpCourseName = _cursor.getString(_cursorIndexOfCourseName);
            _item.setCourseName(_tmpCourseName);
            final String _tmpFkCourseGroupId;
            _tmpFkCourseGroupId = _cursor.getString(_cursorIndexOfFkCourseGroupId);
            _item.setFkCourseGroupId(_tmpFkCourseGroupId);
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            _item.setActive(_tmpIsActive);
            final boolean _tmpIsDeleted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_2 != 0;
            _item.setDeleted(_tmpIsDeleted);
            final boolean _tmpIsDownload;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownload);
            _tmpIsDownload = _tmp_3 != 0;
            _item.setDownload(_tmpIsDownload);
            final boolean _tmpIsNewArrived;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewArrived);
            _tmpIsNewArrived = _tmp_4 != 0;
            _item.setNewArrived(_tmpIsNewArrived);
            final String _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final String _tmpModifiedBy;
            _tmpModifiedBy = _cursor.getString(_cursorIndexOfModifiedBy);
            _item.setModifiedBy(_tmpModifiedBy);
            final String _tmpModifiedOn;
            _tmpModifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
            _item.setModifiedOn(_tmpModifiedOn);
            final String _tmpCourseVersion;
            _tmpCourseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
            _item.setCourseVersion(_tmpCourseVersion);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            _item.setCompanyName(_tmpCompanyName);
            final Integer _tmpDownloadPercentage;
            if (_cursor.isNull(_cursorIndexOfDownloadPercentage)) {
              _tmpDownloadPercentage = null;
            } else {
              _tmpDownloadPercentage = _cursor.getInt(_cursorIndexOfDownloadPercentage);
            }
            _item.setDownloadPercentage(_tmpDownloadPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is held for as long as the callable lives and returned to the pool
      // when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the number of rows in CourseTable; if the cursor has no row the result is 0.
   */
  @Override
  public long countCourses() {
    final String _sql = "SELECT COUNT(*) from CourseTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT returns a single row, so its value sits in column 0 of the first row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts courses that have both this id and this version string, so 1 means that exact version
   * is stored and 0 means it is not.
   */
  @Override
  public int countCourseVersion(final String courseID, final String courseVersion) {
    // Both conditions must match; a null argument binds NULL, which equals nothing, so the count
    // is then 0.
    final String _sql = "SELECT count(CourseTable.courseId) from CourseTable where CourseTable.courseId = ? AND courseVersion=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    // Placeholders are bound by position: index 1 is courseId and index 2 is courseVersion,
    // following their order in the SQL.
    _argIndex = 2;
    if (courseVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseVersion);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
   * Reads the downloadingStatus of one chapter as an int, returning 0 when no chapter has that id.
   */
  @Override
  public int getChapterDownloadStatus(final String chapterId) {
    final String _sql = "SELECT downloadingStatus from ChapterTable where chapterId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A missing row and a stored status of 0 both give 0, so callers cannot tell the two cases
      // apart from this value alone.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
   * Returns a live list of lessons linked to a course through MappedDataTable, refreshed when
   * either LessonTable or MappedDataTable changes.
   */
  @Override
  public LiveData<List<LessonDetailViewModel>> getLessonsForCourseLive(final String courseID) {
    // The join yields one row per mapping, and a lesson mapped to several chapters would appear
    // several times; GROUP BY lessonId collapses these to one row per lesson.
    final String _sql = "select * FROM LessonTable INNER JOIN MappedDataTable ON MappedDataTable.lessonID = LessonTable.lessonId where MappedDataTable.courseID = ?  GROUP BY LessonTable.lessonId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    // Both joined tables are watched, so adding or removing a mapping also refreshes the list, not
    // only edits to lessons.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LessonTable","MappedDataTable"}, false, new Callable<List<LessonDetailViewModel>>() {
      @Override
      public List<LessonDetailViewModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The cursor must hold testSequence and lessonSequence columns from one of the joined
          // tables, otherwise getColumnIndexOrThrow throws on every refresh.
          final int _cursorIndexOfTestSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "testSequence");
          final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
          final int _cursorIndexOfLessonId = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonId");
          final int _cursorIndexOfLessonName = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
          final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
          final int _cursorIndexOfLessonSequence_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
          // Each row becomes one lesson object; testSequence and lessonSequence are set as public
          // fields and the rest through setters.
          final List<LessonDetailViewModel> _result = new ArrayList<LessonDetailViewModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LessonDetailViewModel _item;
            _item = new LessonDetailViewModel();
            final String _tmpTestSequence;
            _tmpTestSequence = _cursor.getString(_cursorIndexOfTestSequence);
            _item.testSequence = _tmpTestSequence;
            final String _tmpLessonSequence;
            _tmpLessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
            _item.lessonSequence = _tmpLessonSequence;
            final String _tmpLessonId;
            _tmpLessonId = _cursor.getString(_cursorIndexOfLessonId);
            _item.setLessonId(_tmpLessonId);
            final String _tmpLessonName;
            _tmpLessonName = _cursor.getString(_cursorIndexOfLessonName);
            _item.setLessonName(_tmpLessonName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            _item.setActive(_tmpIsActive);
            final boolean _tmpIsDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_1 != 0;
            _item.setDeleted(_tmpIsDeleted);
            final String _tmpCreatedBy;
            _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
            _item.setCreatedBy(_tmpCreatedBy);
            final String _tmpCreatedOn;
            _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final String _tmpModifiedBy;
            _tmpModifiedBy = _cursor.getString(_cursorIndexOfModifiedBy);
            _item.setModifiedBy(_tmpModifiedBy);
            final String _tmpLessonVersion;
            _tmpLessonVersion = _cursor.getString(_cursorIndexOfLessonVersion);
            _item.setLessonVersion(_tmpLessonVersion);
            final String _tmpLessonSequence_1;
            _tmpLessonSequence_1 = _cursor.getString(_cursorIndexOfLessonSequence_1);
            _item.lessonSequence = _tmpLessonSequence_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the chapters of one lesson in one course, each paired with the mapping row that links
   * it, ordered by chapterSequence ascending.
   */
  @Override
  public List<ChapterEmbedData> getChaptersForLesson(final String courseID, final String lessonID) {
    // The inner join drops any mapping whose chapterID has no matching ChapterTable row, so such
    // mappings never appear in the result.
    final String _sql = "SELECT * FROM  MappedDataTable INNER JOIN ChapterTable ON MappedDataTable.chapterID = ChapterTable.chapterId WHERE MappedDataTable.courseID = ? AND MappedDataTable.lessonID = ? order by MappedDataTable.chapterSequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    _argIndex = 2;
    if (lessonID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns from both tables are located by name in the combined row: the first eight fill the
      // mapping, the rest fill the chapter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonType = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonType");
      final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
      final int _cursorIndexOfChapterID = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterID");
      final int _cursorIndexOfChapterType = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterType");
      final int _cursorIndexOfChapterSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterSequence");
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
      // Empty when the course and lesson pair has no mapped chapters; never null.
      final List<ChapterEmbedData> _result = new ArrayList<ChapterEmbedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterEmbedData _item;
        final MappingData _tmpMappingData;
        // A fresh mapping object is built per row from the MappedDataTable columns; its id and
        // sequences are read as plain ints.
        _tmpMappingData = new MappingData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _tmpMappingData.setId(_tmpId);
        final String _tmpCourseID;
        _tmpCourseID = _cursor.getString(_cursorIndexOfCourseID);
        _tmpMappingData.setCourseID(_tmpCourseID);
        final String _tmpLessonID;
        _tmpLessonID = _cursor.getString(_cursorIndexOfLessonID);
        _tmpMappingData.setLessonID(_tmpLessonID);
        final String _tmpLessonType;
        _tmpLessonType = _cursor.getString(_cursorIndexOfLessonType);
        _tmpMappingData.setLessonType(_tmpLessonType);
        final int _tmpLessonSequence;
        _tmpLessonSequence = _cursor.getInt(_cursorIndexOfLessonSequence);
        _tmpMappingData.setLessonSequence(_tmpLessonSequence);
        final String _tmpChapterID;
        _tmpChapterID = _cursor.getString(_cursorIndexOfChapterID);
        _tmpMappingData.setChapterID(_tmpChapterID);
        final String _tmpChapterType;
        _tmpChapterType = _cursor.getString(_cursorIndexOfChapterType);
        _tmpMappingData.setChapterType(_tmpChapterType);
        final int _tmpChapterSequence;
        _tmpChapterSequence = _cursor.getInt(_cursorIndexOfChapterSequence);
        _tmpMappingData.setChapterSequence(_tmpChapterSequence);
        final ChapterViewModel _tmpChapter;
        _tmpChapter = new ChapterViewModel();
        final String _tmpChapterId;
        _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        _tmpChapter.setChapterId(_tmpChapterId);
        final String _tmpChapterName;
        _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        _tmpChapter.setChapterName(_tmpChapterName);
        final String _tmpDocName;
        _tmpDocName = _cursor.getString(_cursorIndexOfDocName);
        _tmpChapter.setDocName(_tmpDocName);
        final String _tmpDocType;
        _tmpDocType = _cursor.getString(_cursorIndexOfDocType);
        _tmpChapter.setDocType(_tmpDocType);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _tmpChapter.setVersion(_tmpVersion);
        final String _tmpWebLink;
        _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        _tmpChapter.setWebLink(_tmpWebLink);
        final String _tmpStorageLink;
        _tmpStorageLink = _cursor.getString(_cursorIndexOfStorageLink);
        _tmpChapter.setStorageLink(_tmpStorageLink);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _tmpChapter.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_1 != 0;
        _tmpChapter.setDeleted(_tmpIsDeleted);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _tmpChapter.setCreatedBy(_tmpCreatedBy);
        final String _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _tmpChapter.setCreatedOn(_tmpCreatedOn);
        final String _tmpModifiedBy;
        _tmpModifiedBy = _cursor.getString(_cursorIndexOfModifiedBy);
        _tmpChapter.setModifiedBy(_tmpModifiedBy);
        final String _tmpModifiedOn;
        _tmpModifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _tmpChapter.setModifiedOn(_tmpModifiedOn);
        final Integer _tmpDownloadingPercentage;
        // Checked for NULL so an unknown downloading percentage stays null instead of reading as
        // 0.
        if (_cursor.isNull(_cursorIndexOfDownloadingPercentage)) {
          _tmpDownloadingPercentage = null;
        } else {
          _tmpDownloadingPercentage = _cursor.getInt(_cursorIndexOfDownloadingPercentage);
        }
        _tmpChapter.setDownloadingPercentage(_tmpDownloadingPercentage);
        final long _tmpDownloadID;
        _tmpDownloadID = _cursor.getLong(_cursorIndexOfDownloadID);
        _tmpChapter.setDownloadID(_tmpDownloadID);
        final String _tmpDownloadingStatus;
        _tmpDownloadingStatus = _cursor.getString(_cursorIndexOfDownloadingStatus);
        _tmpChapter.setDownloadingStatus(_tmpDownloadingStatus);
        // Each result element wraps the mapping and the chapter built from the same cursor row.
        _item = new ChapterEmbedData();
        _item.setMappingData(_tmpMappingData);
        _item.setChapter(_tmpChapter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every course whose id is in the list, in one statement and one transaction.
   */
  @Override
  public void deleteCoursesByIds(final List<String> courseIDs) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built per call because the number of placeholders depends on the list size, so it
    // cannot use a shared prepared statement.
    _stringBuilder.append("DELETE FROM CourseTable WHERE courseID IN(");
    // courseIDs must not be null, since size() is called on it; an empty list appends no
    // placeholders.
    final int _inputSize = courseIDs.size();
    // One placeholder per id; for three ids the SQL ends with IN(?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled for this call only; each id is then bound in list order starting at index 1.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Null entries are bound as SQL NULL, which matches no row in an IN list; duplicate ids just
    // repeat a placeholder.
    for (String _item : courseIDs) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the ids of all courses whose fkCourseGroupId is in the given list, one entry per
   * matching course row.
   */
  @Override
  public List<String> getCourseIdsInGroups(final List<String> groupIDs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select CourseTable.courseId from CourseTable where CourseTable.fkCourseGroupId IN (");
    final int _inputSize = groupIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the pooled query is sized to the placeholders
    // built above; for two groups it is 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupIDs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when no course belongs to any listed group.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // The query selects a single column, so each id is read from index 0.
        _item_1 = _cursor.getString(0);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
