/*
 * Implements QuizResultDao with Room's low-level helpers. insertQuizResult writes one
 * QuizResultTable row through a held INSERT OR REPLACE adapter inside a transaction.
 * getQuizResults binds seven filter values into a pooled query, then maps every matching row,
 * column by column, into a QuizResultData. The read frees its cursor and statement in a finally
 * block.
 */
package com.pribebex.util.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.QuizResultData;

import java.util.ArrayList;
import java.util.List;

public final class QuizResultDaoImpl implements QuizResultDao {
  /**
   * Database that runs the read and wraps the insert in a transaction.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled insert, which is reused across calls.
   */
  private final EntityInsertionAdapter<QuizResultData> __insertionAdapterOfQuizResultData;

  public QuizResultDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizResultData = new EntityInsertionAdapter<QuizResultData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id is still 0 does not store a
        // literal 0; when id is an integer primary key, SQLite then assigns the next rowid. A
        // nonzero id is written as given, and OR REPLACE overwrites any stored row it clashes
        // with.
        return "INSERT OR REPLACE INTO `QuizResultTable` (`id`,`courseID`,`courseVersion`,`lessonID`,`lessonVersion`,`quizID`,`quizVersion`,`questionID`,`optionID`,`userID`,`createdOn`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizResultData value) {
        // id is bound first as a number. Columns 2 to 12 follow the column list, and each string
        // is bound as NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getCourseID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseID());
        }
        if (value.getCourseVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseVersion());
        }
        if (value.getLessonID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonID());
        }
        if (value.getLessonVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLessonVersion());
        }
        if (value.getQuizID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuizID());
        }
        if (value.getQuizVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuizVersion());
        }
        if (value.getQuestionID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestionID());
        }
        if (value.getOptionID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionID());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserID());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedOn());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<QuizResultData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `QuizResultTable` SET `id` = ?,`courseID` = ?,`courseVersion` = ?,`lessonID` = ?,`lessonVersion` = ?,`quizID` = ?,`quizVersion` = ?,`questionID` = ?,`optionID` = ?,`userID` = ?,`createdOn` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizResultData value) {
        stmt.bindLong(1, value.getId());
        if (value.getCourseID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCourseID());
        }
        if (value.getCourseVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseVersion());
        }
        if (value.getLessonID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLessonID());
        }
        if (value.getLessonVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLessonVersion());
        }
        if (value.getQuizID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuizID());
        }
        if (value.getQuizVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuizVersion());
        }
        if (value.getQuestionID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuestionID());
        }
        if (value.getOptionID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionID());
        }
        if (value.getUserID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserID());
        }
        if (value.getCreatedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedOn());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        stmt.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public void insertQuizResult(QuizResultData quizResultData) {
    // Throws if this blocking write is attempted from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // A throw from insert skips setTransactionSuccessful, so endTransaction rolls the row back;
    // otherwise the row commits.
    try {
      __insertionAdapterOfQuizResultData.insert(quizResultData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuizResultData> getQuizResults(String quizId, String version, String userId,
      String courseId, String courseVersion, String lessonId, String lessonVersion) {
    // The seven conditions are joined with AND. questionID and optionID are not filtered, so one
    // quiz attempt can return several rows, for example one per questionID.
    final String _sql = "SELECT * from QuizResultTable WHERE quizID = ? AND quizVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // Placeholders are filled 1 to 7 in the order of the ? marks: quizId, version, userId,
    // courseId, courseVersion, lessonId, lessonVersion. Reordering the SQL or these blocks without
    // the other would compare values against the wrong columns.
    int _argIndex = 1;
    // Although the interface marks these arguments @NotNull, a null still binds SQL NULL here. A
    // comparison with NULL is never true, so the result is an empty list.
    if (quizId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quizId);
    }
    _argIndex = 2;
    if (version == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, version);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 5;
    if (courseVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseVersion);
    }
    _argIndex = 6;
    if (lessonId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonId);
    }
    _argIndex = 7;
    if (lessonVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonVersion);
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly without copying it; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The twelve lookups by name run once before the loop. SELECT * leaves column order to the
      // table, and a renamed or dropped column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
      final int _cursorIndexOfQuizID = CursorUtil.getColumnIndexOrThrow(_cursor, "quizID");
      final int _cursorIndexOfQuizVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "quizVersion");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Presized to the row count, so adding rows never grows the list.
      final List<QuizResultData> _result = new ArrayList<QuizResultData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizResultData _item;
        _item = new QuizResultData();
        // id is read with getInt to match the int setter. The remaining columns are read as
        // strings, and a NULL column gives null.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCourseID(_cursor.getString(_cursorIndexOfCourseID));
        _item.setCourseVersion(_cursor.getString(_cursorIndexOfCourseVersion));
        _item.setLessonID(_cursor.getString(_cursorIndexOfLessonID));
        _item.setLessonVersion(_cursor.getString(_cursorIndexOfLessonVersion));
        _item.setQuizID(_cursor.getString(_cursorIndexOfQuizID));
        _item.setQuizVersion(_cursor.getString(_cursorIndexOfQuizVersion));
        _item.setQuestionID(_cursor.getString(_cursorIndexOfQuestionID));
        _item.setOptionID(_cursor.getString(_cursorIndexOfOptionID));
        _item.setUserID(_cursor.getString(_cursorIndexOfUserID));
        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any throw. The released statement goes back to Room's pool and must
      // not be reused here.
      _cursor.close();
      _statement.release();
    }
  }
}
