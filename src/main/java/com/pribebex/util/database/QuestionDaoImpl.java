/*
 * Implements QuestionDao on Room, writing each QuestionData object as one row of QuestionTable.
 * The constructor builds an insertion adapter whose SQL and bind routine are reused by every call.
 * insertQuestion runs that adapter inside a transaction that commits only when the insert returns
 * normally. Ten fields map to ten columns by position, so the column list and the bind order have
 * to change together.
 */
package com.pribebex.util.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.QuestionData;

public final class QuestionDaoImpl implements QuestionDao {
  private final RoomDatabase __db;

  /**
   * Holds the insert statement for QuestionTable. It is built once against the database handle and
   * reused for every insertQuestion call.
   */
  private final EntityInsertionAdapter<QuestionData> __insertionAdapterOfQuestionData;

  public QuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionData = new EntityInsertionAdapter<QuestionData>(__db) {
      @Override
      public String createQuery() {
        // Column names, including isMandotory and the underscored audit columns, must match the
        // table exactly. The placeholders follow this order from 1 to 10, and OR REPLACE removes a
        // row that conflicts on a key instead of failing.
        return "INSERT OR REPLACE INTO `QuestionTable` (`questionID`,`quizID`,`questionName`,`isMandotory`,`isActive`,`isDeleted`,`created_on`,`created_by`,`modified_on`,`modified_by`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionData value) {
        // Each string field binds SQL NULL when it is null, so missing audit values are stored as
        // NULL rather than rejected.
        if (value.questionID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.questionID);
        }
        if (value.quizID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quizID);
        }
        if (value.questionName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionName);
        }
        // The three booleans are stored as integers 1 or 0 at positions 4, 5 and 6. For example, a
        // mandatory, active, undeleted question writes 1, 1, 0.
        final int _tmp;
        _tmp = value.isMandotory ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isActive ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // Audit timestamps are bound as plain strings, in whatever form the object holds them.
        if (value.created_on == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.created_on);
        }
        if (value.created_by == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.created_by);
        }
        if (value.modified_on == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.modified_on);
        }
        if (value.modified_by == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.modified_by);
        }
      }
    };
    // Update adapter is created but never kept
    new EntityDeletionOrUpdateAdapter<QuestionData>(__db) {
      @Override
      public String createQuery() {
        // Every column is set, including questionID, for the row whose questionID matches.
        // Position 11 carries the key for the WHERE clause.
        return "UPDATE OR REPLACE `QuestionTable` SET `questionID` = ?,`quizID` = ?,`questionName` = ?,`isMandotory` = ?,`isActive` = ?,`isDeleted` = ?,`created_on` = ?,`created_by` = ?,`modified_on` = ?,`modified_by` = ? WHERE `questionID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionData value) {
        if (value.questionID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.questionID);
        }
        if (value.quizID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quizID);
        }
        if (value.questionName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionName);
        }
        final int _tmp;
        _tmp = value.isMandotory ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isActive ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDeleted ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.created_on == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.created_on);
        }
        if (value.created_by == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.created_by);
        }
        if (value.modified_on == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.modified_on);
        }
        if (value.modified_by == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.modified_by);
        }
        // Repeats questionID at position 11 so the WHERE clause targets the same row whose key
        // position 1 rewrites.
        if (value.questionID == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.questionID);
        }
      }
    };
  }

  @Override
  public void insertQuestion(QuestionData question) {
    // Room's check that the call is not made from inside a suspending transaction, done before any
    // database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A thrown exception skips setTransactionSuccessful, so the endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfQuestionData.insert(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
