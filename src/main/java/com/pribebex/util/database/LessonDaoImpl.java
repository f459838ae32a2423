/*
 * Maps LessonDetailViewModel objects to rows of LessonTable and back, as the Room implementation
 * of LessonDao. The constructor builds each statement adapter once, pairing an SQL string with a
 * bind routine that fills its placeholders from an object's fields. The three entity methods each
 * wrap one adapter call in a transaction. deleteLessonById borrows a shared compiled statement
 * that it must release after every call, and the two queries borrow a pooled RoomSQLiteQuery and
 * read rows from a cursor. Every method runs on the calling thread and first checks that it is not
 * inside a suspending transaction.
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

import com.pribebex.model.LessonDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public final class LessonDaoImpl implements LessonDao {
  /**
   * Database handle that every adapter and shared statement is bound to at construction, and that
   * each method uses to open its transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole lesson row; under OR REPLACE, a row that collides on a unique or primary key
   * constraint is deleted and replaced instead of the insert failing.
   */
  private final EntityInsertionAdapter<LessonDetailViewModel> __insertionAdapterOfLessonDetailViewModel;

  /**
   * Deletes by lessonId alone, so only that field of the passed object matters.
   */
  private final EntityDeletionOrUpdateAdapter<LessonDetailViewModel> __deletionAdapterOfLessonDetailViewModel;

  /**
   * Rewrites every column of the row whose lessonId matches the object's lessonId.
   */
  private final EntityDeletionOrUpdateAdapter<LessonDetailViewModel> __updateAdapterOfLessonDetailViewModel;

  /**
   * Compiled once and reused by deleteLessonById, which must pair each acquire with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowById;

  public LessonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonDetailViewModel = new EntityInsertionAdapter<LessonDetailViewModel>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow this column order, and bind below must fill positions 1
        // to 11 in the same order.
        return "INSERT OR REPLACE INTO `LessonTable` (`testSequence`,`lessonSequence`,`lessonId`,`lessonName`,`description`,`isActive`,`isDeleted`,`createdBy`,`createdOn`,`modifiedBy`,`lessonVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDetailViewModel value) {
        // A null string field binds SQL NULL rather than throwing. testSequence and lessonSequence
        // are read as fields, while the rest go through getters.
        if (value.testSequence == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.testSequence);
        }
        if (value.lessonSequence == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lessonSequence);
        }
        if (value.getLessonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonId());
        }
        if (value.getLessonName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // Booleans are stored as integers, so an active lesson writes 1 at position 6 and an
        // inactive one writes 0.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getCreatedBy() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedBy());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedBy());
        }
        if (value.getLessonVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLessonVersion());
        }
      }
    };
    this.__deletionAdapterOfLessonDetailViewModel = new EntityDeletionOrUpdateAdapter<LessonDetailViewModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LessonTable` WHERE `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDetailViewModel value) {
        // A null lessonId binds NULL, and `lessonId` = NULL is never true in SQL, so such an
        // object deletes no row.
        if (value.getLessonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLessonId());
        }
      }
    };
    this.__updateAdapterOfLessonDetailViewModel = new EntityDeletionOrUpdateAdapter<LessonDetailViewModel>(__db) {
      @Override
      public String createQuery() {
        // lessonId appears both in SET and in WHERE, and both receive the same value, so the row
        // keeps its key. OR REPLACE removes any other row that the new values would collide with
        // on a constraint.
        return "UPDATE OR REPLACE `LessonTable` SET `testSequence` = ?,`lessonSequence` = ?,`lessonId` = ?,`lessonName` = ?,`description` = ?,`isActive` = ?,`isDeleted` = ?,`createdBy` = ?,`createdOn` = ?,`modifiedBy` = ?,`lessonVersion` = ? WHERE `lessonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LessonDetailViewModel value) {
        if (value.testSequence == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.testSequence);
        }
        if (value.lessonSequence == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.lessonSequence);
        }
        if (value.getLessonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLessonId());
        }
        if (value.getLessonName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getCreatedBy() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedBy());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedOn());
        }
        if (value.getModifiedBy() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModifiedBy());
        }
        if (value.getLessonVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLessonVersion());
        }
        // Position 12 feeds the WHERE clause and repeats the lessonId already bound at position 3.
        if (value.getLessonId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLessonId());
        }
      }
    };
    // Same delete as the deletion adapter, but keyed on a bare id string so the caller needs no
    // lesson object and gets the affected row count back.
    this.__preparedStmtOfDeleteRowById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from LessonTable where lessonId=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteLesson(LessonDetailViewModel lesson) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if handle returns normally. The endTransaction in
    // finally then commits, or rolls back when an exception skipped that call.
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but this method discards it.
      __deletionAdapterOfLessonDetailViewModel.handle(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLesson(LessonDetailViewModel lesson) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLessonDetailViewModel.insert(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLesson(LessonDetailViewModel lesson) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLessonDetailViewModel.handle(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLessonById(String id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement. Room compiles a separate one if another caller already holds
    // it, so concurrent calls do not share bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Number of rows removed. For example, it is 1 when a lesson with that id exists and 0 when
      // none does or when the id is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the statement becomes reusable
      // even if the delete throws.
      __preparedStmtOfDeleteRowById.release(_stmt);
    }
  }

  @Override
  public int countCourseById(String id) {
    // Counts rows in CourseTable, not LessonTable. count(courseId) skips NULL values, and a null
    // id bound as NULL matches nothing, so the result is then 0.
    final String _sql = "SELECT count(CourseTable.courseId) from CourseTable where CourseTable.courseId = ?";
    // Takes a pooled query object sized for one argument. It must be returned through release,
    // which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate count with no GROUP BY yields exactly one row, so the else branch returning 0
      // is only a guard.
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<LessonDetailViewModel> getActiveLessons(boolean isActive) {
    // The boolean is bound as 1 or 0, matching how bind stores isActive. Passing true therefore
    // selects rows stored with 1.
    final String _sql = "SELECT * FROM LessonTable where isActive=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isActive ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before the loop, so the column order of SELECT *
      // does not matter. getColumnIndexOrThrow throws if a column is absent from the table.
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
      // Presized to the row count. When no rows match, an empty list is returned, never null.
      final List<LessonDetailViewModel> _result = new ArrayList<LessonDetailViewModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LessonDetailViewModel _item;
        _item = new LessonDetailViewModel();
        // Column values are copied in the same field-versus-setter split that bind uses, so each
        // LessonDetailViewModel property round-trips through the same column.
        _item.testSequence = _cursor.getString(_cursorIndexOfTestSequence);
        _item.lessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // Any nonzero stored integer reads as true. For example, 1 gives true and 0 gives false.
        _tmpIsActive = _tmp_1 != 0;
        _item.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_2 != 0;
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
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns both resources even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
