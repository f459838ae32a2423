/*
 * Implements QuizDao with Room's low-level helpers. Writes to QuizTable go through one insertion
 * adapter held in a field. Each read builds a pooled RoomSQLiteQuery, binds its arguments, runs it
 * through DBUtil and maps the cursor rows into model objects. The reads cover a quiz joined to its
 * questions, single columns of one quiz, and the options of one question. Every read closes its
 * cursor and releases its statement in a finally block, so both are freed even when mapping
 * throws.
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

import com.pribebex.model.OptionEmbededData;
import com.pribebex.model.QuizData;
import com.pribebex.model.QuizEmbededData;

import java.util.ArrayList;
import java.util.List;

public final class QuizDaoImpl implements QuizDao {
  /**
   * Database that every statement runs on. It also supplies the begin, mark-successful and end
   * calls that insertQuiz wraps around its write.
   */
  private final RoomDatabase __db;

  /**
   * Reuses one compiled INSERT OR REPLACE statement for every insertQuiz call; the adapter
   * acquires and releases that statement around each insert.
   */
  private final EntityInsertionAdapter<QuizData> __insertionAdapterOfQuizData;

  public QuizDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizData = new EntityInsertionAdapter<QuizData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row clashes with a stored row on a unique or primary
        // key, SQLite deletes the old row and writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `QuizTable` (`typeID`,`type`,`name`,`version`,`passGrade`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizData value) {
        // Placeholders are 1-based and follow the column list: 1 typeID, 2 type, 3 name, 4
        // version, 5 passGrade. A null field is written as SQL NULL through bindNull; bindString
        // is only ever given a non-null value.
        if (value.typeID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.typeID);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.version == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.version);
        }
        if (value.passGrade == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.passGrade);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<QuizData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `QuizTable` SET `typeID` = ?,`type` = ?,`name` = ?,`version` = ?,`passGrade` = ? WHERE `typeID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizData value) {
        if (value.typeID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.typeID);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.version == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.version);
        }
        if (value.passGrade == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.passGrade);
        }
        if (value.typeID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.typeID);
        }
      }
    };
  }

  @Override
  public void insertQuiz(QuizData data) {
    // Room's guard that throws if this blocking write runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back; otherwise the write commits.
    try {
      __insertionAdapterOfQuizData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuizEmbededData> getQuizEmbeddedData(String quizId) {
    // An inner join, so a quiz with no questions yields no rows: an empty list means either no
    // such quiz or no questions for it. ORDER BY isActive sorts ascending, so with 0/1 values the
    // rows with isActive 0 come before the rows with 1.
    final String _sql = "SELECT QuizTable.type,QuizTable.name,QuizTable.typeID,QuizTable.version,QuestionTable.questionName,QuestionTable.questionId,QuestionTable.isActive,QuestionTable.isMandotory FROM QuizTable INNER JOIN QuestionTable ON QuizTable.typeID = QuestionTable.quizId WHERE QuizTable.typeId=? ORDER BY QuestionTable.isActive";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null quizId binds NULL, and typeId = NULL is never true in SQL, so the result is an empty
    // list.
    if (quizId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quizId);
    }
    __db.assertNotSuspendingTransaction();
    // false uses the cursor directly rather than copying it first; null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop. getColumnIndexOrThrow throws if
      // a name is absent from the result, so the select list and these names must stay in step.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "typeID");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfQuestionName = CursorUtil.getColumnIndexOrThrow(_cursor, "questionName");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsMandotory = CursorUtil.getColumnIndexOrThrow(_cursor, "isMandotory");
      // Sized to the row count, so the loop never has to grow the list.
      final List<QuizEmbededData> _result = new ArrayList<QuizEmbededData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizEmbededData _item;
        // Each joined row becomes one object, so a quiz with three questions returns three items
        // that repeat the same quiz fields.
        _item = new QuizEmbededData();
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.typeID = _cursor.getString(_cursorIndexOfTypeID);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.questionName = _cursor.getString(_cursorIndexOfQuestionName);
        _item.questionID = _cursor.getString(_cursorIndexOfQuestionID);
        // Integer flags become booleans: any nonzero value gives true, and 0 gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _item.isActive = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMandotory);
        _item.isMandotory = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws. release returns the statement to Room's pool, so
      // the statement must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getPassGrade(String typeId) {
    final String _sql = "SELECT passGrade FROM QuizTable WHERE QuizTable.typeID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is used. If several rows share the typeID, the first one SQLite returns
      // wins. With no matching row the result is null, as it also is when the stored passGrade is
      // NULL.
      if (_cursor.moveToFirst()) {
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

  @Override
  public String getQuizType(String typeId) {
    final String _sql = "SELECT type FROM QuizTable WHERE QuizTable.typeID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (typeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Same single-value pattern as getPassGrade, reading the type column instead; no match gives
      // null.
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<OptionEmbededData> getOptionsByQuizAndQuestion(String quizId, String questionId) {
    // Both conditions must hold, so the options belong to one question within one quiz. A null for
    // either argument binds NULL and matches nothing.
    final String _sql = "SELECT * FROM OptionTable WHERE OptionTable.quizID=? AND OptionTable.questionID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (quizId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quizId);
    }
    // The second placeholder takes questionId; argument indices must follow the order of the ?
    // marks in the SQL.
    _argIndex = 2;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * leaves column order to the table. Looking columns up by name keeps the mapping
      // independent of that order, but a missing column throws.
      final int _cursorIndexOfOptionID = CursorUtil.getColumnIndexOrThrow(_cursor, "optionID");
      final int _cursorIndexOfQuizID = CursorUtil.getColumnIndexOrThrow(_cursor, "quizID");
      final int _cursorIndexOfQuestionID = CursorUtil.getColumnIndexOrThrow(_cursor, "questionID");
      final int _cursorIndexOfOptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "optionName");
      final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final List<OptionEmbededData> _result = new ArrayList<OptionEmbededData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OptionEmbededData _item;
        _item = new OptionEmbededData();
        _item.setOptionID(_cursor.getString(_cursorIndexOfOptionID));
        _item.setQuizID(_cursor.getString(_cursorIndexOfQuizID));
        _item.setQuestionID(_cursor.getString(_cursorIndexOfQuestionID));
        _item.setOptionName(_cursor.getString(_cursorIndexOfOptionName));
        final int _tmp;
        // isCorrect is stored as an integer; a nonzero value reaches setCorrect as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
        _item.setCorrect(_tmp != 0);
        _item.setExplanation(_cursor.getString(_cursorIndexOfExplanation));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
