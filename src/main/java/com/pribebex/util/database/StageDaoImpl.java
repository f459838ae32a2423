/*
 * Stores and reads StagesData records in the StageTable of a Room database. The constructor
 * prepares one insert adapter and several reusable update and delete statements, all tied to the
 * same RoomDatabase. Each write method binds its arguments in the order of the SQL placeholders,
 * runs one statement in its own transaction and then hands the statement back for reuse. Each read
 * method binds a pooled query, copies cursor columns by name into new StagesData objects or a
 * single value, and closes the cursor and frees the query in a finally block. Many methods pick a
 * stage by a seven-part key of library ID and version, user ID, course ID and version, and lesson
 * ID and version. Others narrow or widen that key, and booleans are stored as 1 or 0.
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

import com.pribebex.model.StagesData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StageDao on top of one RoomDatabase. Every method does its work on the calling thread
 * and blocks until the SQL finishes. None of them take a callback.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StageDaoImpl implements StageDao {
  // Shared database handle. Every transaction, statement and query in this class goes through it,
  // so this instance cannot outlive that database.
  private final RoomDatabase __db;

  // Writes a whole StagesData row with INSERT OR REPLACE. insertStage is its only caller here.
  private final EntityInsertionAdapter<StagesData> __insertionAdapterOfStagesData;

  // Each SharedSQLiteStatement field holds one fixed SQL text. Room compiles it on first acquire
  // and can hand the compiled statement out again after release, so every method that uses one
  // must release it in finally.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStageData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusAndResume;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOnly;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsOpenOnly;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenResultMarks;

  // Matches rows on the lesson column alone, so one call can change rows from any course, library
  // or user.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLessonVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWebSendByKey;

  // Compares isWebSend with a flag rather than with a key, so one call can flip the flag on any
  // number of rows at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWebSendByFlag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastResume;

  // Has no WHERE clause; executing it empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStages;

  // Builds every adapter and statement up front. No SQL runs yet: each createQuery body only
  // supplies text, which the library compiles when the statement is first needed.
  public StageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The ordinals used in bind below must line up one to one with the twenty columns named in
    // createQuery. Adding, dropping or reordering a column means changing both together.
    this.__insertionAdapterOfStagesData = new EntityInsertionAdapter<StagesData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that clashes on a unique or primary key
        // and insert this one in its place, so a repeated insert does not throw. nullif(?, 0)
        // turns a bound id of 0 into NULL.
        return "INSERT OR REPLACE INTO `StageTable` (`courseID`,`courseVersion`,`lessonID`,`lessonVersion`,`id`,`isOpen`,`testAction`,`lessonSequence`,`libraryID`,`libraryVersion`,`type`,`userID`,`createdOn`,`modifiedOn`,`status`,`isWebSend`,`lastResume`,`result`,`instruction`,`marks`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StagesData value) {
        if (value.courseID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.courseID);
        }
        if (value.courseVersion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.courseVersion);
        }
        if (value.lessonID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lessonID);
        }
        if (value.lessonVersion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lessonVersion);
        }
        // Goes through nullif in the SQL. For example, an id of 0 becomes NULL, and an id of 12
        // stays 12. If id is the table's integer primary key, SQLite then picks a fresh value for
        // the NULL.
        stmt.bindLong(5, value.id);
        // isOpen is an int field and is stored as its numeric value, with no mapping. The reads
        // later in this class copy it back with getInt.
        stmt.bindLong(6, value.isOpen);
        if (value.testAction == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.testAction);
        }
        if (value.lessonSequence == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lessonSequence);
        }
        if (value.libraryID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.libraryID);
        }
        if (value.libraryVersion == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.libraryVersion);
        }
        if (value.type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.type);
        }
        if (value.userID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.userID);
        }
        if (value.createdOn == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.createdOn);
        }
        if (value.modifiedOn == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.modifiedOn);
        }
        if (value.status == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.status);
        }
        final int _tmp;
        // The column stores a boolean as an integer. true is written as 1 and false as 0, and the
        // readers below treat any nonzero value as true.
        _tmp = value.isWebSend ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // lastResume is an int, widened to long by bindLong. Any int value fits, so nothing is
        // lost on the way in.
        stmt.bindLong(17, value.lastResume);
        if (value.result == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.result);
        }
        if (value.instruction == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.instruction);
        }
        if (value.marks == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.marks);
        }
      }
    };
    // Built but not kept; no method of this DAO uses it.
    new EntityDeletionOrUpdateAdapter<StagesData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `StageTable` SET `courseID` = ?,`courseVersion` = ?,`lessonID` = ?,`lessonVersion` = ?,`id` = ?,`isOpen` = ?,`testAction` = ?,`lessonSequence` = ?,`libraryID` = ?,`libraryVersion` = ?,`type` = ?,`userID` = ?,`createdOn` = ?,`modifiedOn` = ?,`status` = ?,`isWebSend` = ?,`lastResume` = ?,`result` = ?,`instruction` = ?,`marks` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StagesData value) {
        if (value.courseID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.courseID);
        }
        if (value.courseVersion == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.courseVersion);
        }
        if (value.lessonID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lessonID);
        }
        if (value.lessonVersion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lessonVersion);
        }
        stmt.bindLong(5, value.id);
        stmt.bindLong(6, value.isOpen);
        if (value.testAction == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.testAction);
        }
        if (value.lessonSequence == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lessonSequence);
        }
        if (value.libraryID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.libraryID);
        }
        if (value.libraryVersion == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.libraryVersion);
        }
        if (value.type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.type);
        }
        if (value.userID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.userID);
        }
        if (value.createdOn == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.createdOn);
        }
        if (value.modifiedOn == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.modifiedOn);
        }
        if (value.status == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.status);
        }
        final int _tmp;
        _tmp = value.isWebSend ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindLong(17, value.lastResume);
        if (value.result == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.result);
        }
        if (value.instruction == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.instruction);
        }
        if (value.marks == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.marks);
        }
        stmt.bindLong(21, value.id);
      }
    };
    // The placeholder order here is type, result, marks, status, isWebSend, lastResume, createdOn,
    // modifiedOn, then the seven key columns. updateStageDetails binds in exactly this order,
    // which differs from the order of its own parameters.
    this.__preparedStmtOfUpdateStageData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET type=?,result =?,marks=?, status =? ,isWebSend=?,lastResume=? ,createdOn=?,modifiedOn=?  WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusAndResume = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET status =? ,lastResume=? ,createdOn=?,modifiedOn=?  WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusOnly = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET status =? WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    // The WHERE clause has six conditions and no userID. A call therefore sets isOpen on the
    // matching row of every user.
    this.__preparedStmtOfUpdateIsOpenOnly = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET isOpen =? WHERE libraryID = ? AND libraryVersion = ? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    // Like the statement above, this omits userID from the key. It sets five columns in one
    // statement, so isOpen, result, marks, status and isWebSend change together or not at all.
    this.__preparedStmtOfUpdateOpenResultMarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET isOpen =? ,result =?,marks=?,status=?,isWebSend =? WHERE libraryID = ? AND libraryVersion = ? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    // Built but not kept; no method of this DAO uses them.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET status =? ,createdOn=?,modifiedOn=?  WHERE libraryID = ? AND libraryVersion = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET createdOn=?,modifiedOn=?  WHERE libraryID = ? AND libraryVersion = ?";
        return _query;
      }
    };
    // The column is written lessonId here but lessonID elsewhere. SQLite matches column names
    // without regard to case, so both name the same column.
    this.__preparedStmtOfUpdateLessonVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET lessonVersion=? WHERE lessonId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWebSendByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET isWebSend =? WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    // The first placeholder is the new value and the second is the value being matched. For
    // example, binding 1 then 0 marks every row that is currently 0.
    this.__preparedStmtOfUpdateWebSendByFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET isWebSend =? WHERE isWebSend = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastResume = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE StageTable SET lastResume =? WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
        return _query;
      }
    };
    // Runs with no arguments and removes every row. deleteAllStages uses it.
    this.__preparedStmtOfDeleteAllStages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StageTable";
        return _query;
      }
    };
  }

  @Override
  public void insertStage(final StagesData stage) {
    // Room check that rejects this blocking call when it is made inside a suspending transaction,
    // where it could block the coroutine that holds the connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds every column of stage through the adapter's bind method and runs the INSERT OR
      // REPLACE. A stage that clashes on a key replaces the stored row.
      __insertionAdapterOfStagesData.insert(stage);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when the insert fails; leaving it open
      // would block later writes on this database.
      __db.endTransaction();
    }
  }

  // Returns the first row that matches all seven key parts, or null when none matches. With no
  // ORDER BY, SQL does not say which row comes first if several match.
  @Override
  public StagesData getStage(final String libraryID, final String libraryVersion,
      final String userId, final String courseID, final String courseVersion,
      final String lessonId, final String lessonVersion) {
    final String _sql = "SELECT * from StageTable WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    // Takes a query object from Room's shared pool, sized for seven arguments. It must go back to
    // the pool through release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Each key argument binds NULL when it is null. In SQL, column = NULL is never true, so a null
    // argument makes the query match no rows and the method return null.
    if (libraryID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryID);
    }
    _argIndex = 2;
    if (libraryVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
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
    // Same suspending-transaction check as in insertStage, placed after binding and before the
    // query runs.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. false asks for no in-memory copy of the cursor, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name. A column missing from StageTable makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfTestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "testAction");
      final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
      final int _cursorIndexOfLibraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryID");
      final int _cursorIndexOfLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryVersion");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsWebSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebSend");
      final int _cursorIndexOfLastResume = CursorUtil.getColumnIndexOrThrow(_cursor, "lastResume");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMarks = CursorUtil.getColumnIndexOrThrow(_cursor, "marks");
      final StagesData _result;
      // moveToFirst is false on an empty result, which leads to the null return below. Only the
      // first row is ever read.
      if(_cursor.moveToFirst()) {
        _result = new StagesData();
        _result.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _result.courseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
        _result.lessonID = _cursor.getString(_cursorIndexOfLessonID);
        _result.lessonVersion = _cursor.getString(_cursorIndexOfLessonVersion);
        // getInt on a NULL column gives 0 under Android's SQLite cursor, so a stored NULL id or
        // isOpen comes back as 0.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.isOpen = _cursor.getInt(_cursorIndexOfIsOpen);
        _result.testAction = _cursor.getString(_cursorIndexOfTestAction);
        _result.lessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
        _result.libraryID = _cursor.getString(_cursorIndexOfLibraryID);
        _result.libraryVersion = _cursor.getString(_cursorIndexOfLibraryVersion);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.createdOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _result.modifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _result.status = _cursor.getString(_cursorIndexOfStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWebSend);
        // Reverses the 1/0 encoding used on write. For example, a stored 1 gives true and a stored
        // 0 gives false.
        _result.isWebSend = _tmp != 0;
        _result.lastResume = _cursor.getInt(_cursorIndexOfLastResume);
        _result.result = _cursor.getString(_cursorIndexOfResult);
        _result.instruction = _cursor.getString(_cursorIndexOfInstruction);
        _result.marks = _cursor.getString(_cursorIndexOfMarks);
      } else {
        // No matching row gives null rather than an empty StagesData, so callers must check before
        // reading any field.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool. Both steps run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the status column under the seven-part key. A null return means either that no row
  // matches or that the row's status is NULL, and callers cannot tell which.
  @Override
  public String getStageStatus(final String libraryID, final String libraryVersion, final String userId,
      final String courseID, final String courseVersion, final String lessonId, final String lessonVersion) {
    final String _sql = "SELECT status from StageTable WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (libraryID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryID);
    }
    _argIndex = 2;
    if (libraryVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the SELECT names, so no lookup by name is needed.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads lastResume under the seven-part key. Because an int cannot be null, both a missing row
  // and a NULL column read as 0, the same as a real stored 0.
  @Override
  public int getLastResume(final String libraryID, final String libraryVersion, final String userId,
      final String courseID, final String courseVersion, final String lessonId, final String lessonVersion) {
    final String _sql = "SELECT lastResume from StageTable WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (libraryID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryID);
    }
    _argIndex = 2;
    if (libraryVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt narrows the stored value to int. Values written through this class came from int
        // parameters, so they round-trip as written.
        _result = _cursor.getInt(0);
      } else {
        // The fallback when no row matches. For example, a lookup with a misspelled lessonId
        // returns 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Overwrites eight columns of the row named by the seven-part key. If no row matches, nothing
  // changes and no row is added; insertStage is the call that creates rows.
  @Override
  public void updateStageDetails(final String type, final String status, final String createdOn,
      final String modifiedOn, final String libraryID, final String libraryVersion,
      final String userId, final String courseID, final String courseVersion, final String lessonId,
      final String lessonVersion, final int lastResume, final boolean isWebSend, final String result,
      final String marks) {
    __db.assertNotSuspendingTransaction();
    // Gets the compiled statement shared by all calls of this method. It is released in finally so
    // a later call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStageData.acquire();
    int _argIndex = 1;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 2;
    // result is bound at position 2 although it is a later parameter of the method, because the
    // SQL sets type, result, marks, status in that order.
    if (result == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, result);
    }
    _argIndex = 3;
    if (marks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, marks);
    }
    _argIndex = 4;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    // isWebSend is stored as 1 or 0 under the same encoding insertStage uses.
    _argIndex = 5;
    final int _tmp;
    _tmp = isWebSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, lastResume);
    _argIndex = 7;
    if (createdOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdOn);
    }
    _argIndex = 8;
    if (modifiedOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedOn);
    }
    // Positions 9 to 15 hold the key columns. Any null among them makes the WHERE clause false, so
    // the update touches no row.
    _argIndex = 9;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 10;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 11;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 12;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 13;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 14;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 15;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    // The transaction starts only after binding, so a failure in binding leaves no transaction
    // open. If the update fails, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement even when the update threw.
      __preparedStmtOfUpdateStageData.release(_stmt);
    }
  }

  // Sets status, lastResume, createdOn and modifiedOn together on the row named by the seven-part
  // key. The other columns keep their stored values.
  @Override
  public void updateStatusAndResume(final String status, final String createdOn,
      final String modifiedOn, final String libraryID, final String libraryVersion,
      final String userId, final String courseID, final String courseVersion, final String lessonId,
      final String lessonVersion, final int lastResume) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusAndResume.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // lastResume is a primitive int, so there is no null case; a caller cannot leave it unchanged
    // and must pass the current value to keep it.
    _stmt.bindLong(_argIndex, lastResume);
    _argIndex = 3;
    if (createdOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdOn);
    }
    _argIndex = 4;
    if (modifiedOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modifiedOn);
    }
    _argIndex = 5;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 6;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 7;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 8;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 9;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 10;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 11;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusAndResume.release(_stmt);
    }
  }

  // Changes only status under the seven-part key. A null status writes SQL NULL, which
  // getStageStatus then reports as null.
  @Override
  public void updateStatus(final String status, final String libraryID, final String libraryVersion,
      final String userId, final String courseID, final String courseVersion, final String lessonId,
      final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOnly.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 3;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 6;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 7;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 8;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusOnly.release(_stmt);
    }
  }

  // Sets isOpen on rows matching library, course and lesson IDs and versions, whatever their
  // userID. For example, two users' rows for the same lesson both change in one call.
  @Override
  public void updateOpenState(final int isOpen, final String libraryID, final String libraryVersion,
      final String courseID, final String courseVersion, final String lessonId,
      final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsOpenOnly.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isOpen);
    _argIndex = 2;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 3;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 4;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 5;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 6;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 7;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsOpenOnly.release(_stmt);
    }
  }

  // Writes isOpen, result, marks, status and isWebSend in one statement under a six-part key
  // without userID. Like updateOpenState, it reaches the rows of every user.
  @Override
  public void updateResultStatus(final int isOpen, final String status, final boolean isWebSend,
      final String result, final String marks, final String libraryID, final String libraryVersion,
      final String courseID, final String courseVersion, final String lessonId,
      final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenResultMarks.acquire();
    int _argIndex = 1;
    // The binding order follows the SET list, isOpen, result, marks, status, isWebSend, not the
    // parameter list, where status comes before result.
    _stmt.bindLong(_argIndex, isOpen);
    _argIndex = 2;
    if (result == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, result);
    }
    _argIndex = 3;
    if (marks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, marks);
    }
    _argIndex = 4;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 5;
    final int _tmp;
    _tmp = isWebSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 7;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 8;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 9;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 10;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 11;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenResultMarks.release(_stmt);
    }
  }

  // lessonVersion binds first because it is the SET value; lessonId binds second for the WHERE.
  @Override
  public void updateLessonVersion(final String lessonId, final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    // Only lessonId restricts the update, so every row for that lesson gets the new version. After
    // this, a seven-part lookup must pass the new lessonVersion to find those rows again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLessonVersion.acquire();
    int _argIndex = 1;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    _argIndex = 2;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLessonVersion.release(_stmt);
    }
  }

  // Sets isWebSend on the one row picked by the seven-part key. true is stored as 1 and false as
  // 0.
  @Override
  public void updateWebSend(final boolean isWebSend, final String libraryID,
      final String libraryVersion, final String userId, final String courseID,
      final String courseVersion, final String lessonId, final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWebSendByKey.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isWebSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 3;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 6;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 7;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 8;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWebSendByKey.release(_stmt);
    }
  }

  // Rewrites the flag on every row whose isWebSend equals whereWebSend. For example, (true, false)
  // runs SET isWebSend = 1 WHERE isWebSend = 0. Equal arguments match rows but leave their values
  // as they were.
  @Override
  public void updateWebSendWhere(final boolean updateWebSend, final boolean whereWebSend) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWebSendByFlag.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = updateWebSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = whereWebSend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWebSendByFlag.release(_stmt);
    }
  }

  // Changes only lastResume under the seven-part key. getLastResume reads the value back, or 0 if
  // the key matches no row.
  @Override
  public void updateLastResume(final int lastResume, final String libraryID,
      final String libraryVersion, final String userId, final String courseID,
      final String courseVersion, final String lessonId, final String lessonVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastResume.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastResume);
    _argIndex = 2;
    if (libraryID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryID);
    }
    _argIndex = 3;
    if (libraryVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 4;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 5;
    if (courseID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseID);
    }
    _argIndex = 6;
    if (courseVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, courseVersion);
    }
    _argIndex = 7;
    if (lessonId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonId);
    }
    _argIndex = 8;
    if (lessonVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lessonVersion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastResume.release(_stmt);
    }
  }

  // Removes every row in one DELETE inside a transaction. A failure rolls back, so the table is
  // either emptied fully or left as it was.
  @Override
  public void deleteAllStages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllStages.release(_stmt);
    }
  }

  // Uses the same seven-part key as getStage but returns every matching row rather than the first
  // one. No match gives an empty list, never null.
  @Override
  public List<StagesData> getStagesForLibrary(final String libraryID, final String libraryVersion,
      final String userId, final String courseID, final String courseVersion,
      final String lessonID, final String lessonVersion) {
    final String _sql = "SELECT * FROM StageTable WHERE libraryID = ? AND libraryVersion = ? AND userID =? AND courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (libraryID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryID);
    }
    _argIndex = 2;
    if (libraryVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, libraryVersion);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    _argIndex = 5;
    if (courseVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseVersion);
    }
    _argIndex = 6;
    if (lessonID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonID);
    }
    _argIndex = 7;
    if (lessonVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonVersion);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfTestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "testAction");
      final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
      final int _cursorIndexOfLibraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryID");
      final int _cursorIndexOfLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryVersion");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsWebSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebSend");
      final int _cursorIndexOfLastResume = CursorUtil.getColumnIndexOrThrow(_cursor, "lastResume");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMarks = CursorUtil.getColumnIndexOrThrow(_cursor, "marks");
      // getCount sizes the list to the number of rows, so adding the rows does not make it grow.
      final List<StagesData> _result = new ArrayList<StagesData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and ends at once
      // on an empty result.
      while(_cursor.moveToNext()) {
        final StagesData _item;
        _item = new StagesData();
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
        _item.lessonID = _cursor.getString(_cursorIndexOfLessonID);
        _item.lessonVersion = _cursor.getString(_cursorIndexOfLessonVersion);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.isOpen = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.testAction = _cursor.getString(_cursorIndexOfTestAction);
        _item.lessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
        _item.libraryID = _cursor.getString(_cursorIndexOfLibraryID);
        _item.libraryVersion = _cursor.getString(_cursorIndexOfLibraryVersion);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.createdOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.modifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWebSend);
        _item.isWebSend = _tmp != 0;
        _item.lastResume = _cursor.getInt(_cursorIndexOfLastResume);
        _item.result = _cursor.getString(_cursorIndexOfResult);
        _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
        _item.marks = _cursor.getString(_cursorIndexOfMarks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches on course ID and version and lesson ID and version only, so rows from every library
  // and user come back. Any null argument yields an empty list.
  @Override
  public List<StagesData> getStagesForLesson(final String courseID, final String courseVersion,
      final String lessonID, final String lessonVersion) {
    final String _sql = "SELECT * FROM StageTable WHERE courseID = ? AND courseVersion = ? AND lessonID =? AND lessonVersion =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    _argIndex = 2;
    if (courseVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseVersion);
    }
    _argIndex = 3;
    if (lessonID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonID);
    }
    _argIndex = 4;
    if (lessonVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lessonVersion);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfTestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "testAction");
      final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
      final int _cursorIndexOfLibraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryID");
      final int _cursorIndexOfLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryVersion");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsWebSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebSend");
      final int _cursorIndexOfLastResume = CursorUtil.getColumnIndexOrThrow(_cursor, "lastResume");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMarks = CursorUtil.getColumnIndexOrThrow(_cursor, "marks");
      final List<StagesData> _result = new ArrayList<StagesData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StagesData _item;
        _item = new StagesData();
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
        _item.lessonID = _cursor.getString(_cursorIndexOfLessonID);
        _item.lessonVersion = _cursor.getString(_cursorIndexOfLessonVersion);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.isOpen = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.testAction = _cursor.getString(_cursorIndexOfTestAction);
        _item.lessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
        _item.libraryID = _cursor.getString(_cursorIndexOfLibraryID);
        _item.libraryVersion = _cursor.getString(_cursorIndexOfLibraryVersion);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.createdOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.modifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWebSend);
        _item.isWebSend = _tmp != 0;
        _item.lastResume = _cursor.getInt(_cursorIndexOfLastResume);
        _item.result = _cursor.getString(_cursorIndexOfResult);
        _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
        _item.marks = _cursor.getString(_cursorIndexOfMarks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose isWebSend matches the flag. For example, false selects rows stored
  // with 0 and true selects rows stored with 1. No match gives an empty list.
  @Override
  public List<StagesData> getWebSendStages(final boolean webSend) {
    final String _sql = "SELECT * FROM StageTable WHERE isWebSend =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0 to match how the column is written.
    _tmp = webSend ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCourseID = CursorUtil.getColumnIndexOrThrow(_cursor, "courseID");
      final int _cursorIndexOfCourseVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "courseVersion");
      final int _cursorIndexOfLessonID = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonID");
      final int _cursorIndexOfLessonVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonVersion");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfTestAction = CursorUtil.getColumnIndexOrThrow(_cursor, "testAction");
      final int _cursorIndexOfLessonSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "lessonSequence");
      final int _cursorIndexOfLibraryID = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryID");
      final int _cursorIndexOfLibraryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryVersion");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfIsWebSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isWebSend");
      final int _cursorIndexOfLastResume = CursorUtil.getColumnIndexOrThrow(_cursor, "lastResume");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMarks = CursorUtil.getColumnIndexOrThrow(_cursor, "marks");
      final List<StagesData> _result = new ArrayList<StagesData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StagesData _item;
        _item = new StagesData();
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseVersion = _cursor.getString(_cursorIndexOfCourseVersion);
        _item.lessonID = _cursor.getString(_cursorIndexOfLessonID);
        _item.lessonVersion = _cursor.getString(_cursorIndexOfLessonVersion);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.isOpen = _cursor.getInt(_cursorIndexOfIsOpen);
        _item.testAction = _cursor.getString(_cursorIndexOfTestAction);
        _item.lessonSequence = _cursor.getString(_cursorIndexOfLessonSequence);
        _item.libraryID = _cursor.getString(_cursorIndexOfLibraryID);
        _item.libraryVersion = _cursor.getString(_cursorIndexOfLibraryVersion);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.createdOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.modifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWebSend);
        _item.isWebSend = _tmp_1 != 0;
        _item.lastResume = _cursor.getInt(_cursorIndexOfLastResume);
        _item.result = _cursor.getString(_cursorIndexOfResult);
        _item.instruction = _cursor.getString(_cursorIndexOfInstruction);
        _item.marks = _cursor.getString(_cursorIndexOfMarks);
        _result.add(_item);
      }
      // Each item is a new StagesData filled from one row, so changing an item does not affect the
      // stored rows until a write method is called.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
