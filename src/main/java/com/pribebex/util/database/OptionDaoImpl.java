/*
 * Implements OptionDao on Room by turning an OptionData object into one INSERT OR REPLACE on
 * OptionTable. The constructor builds the insertion adapter once, and insertOption drives it
 * inside a transaction, so every insert reuses the same SQL and bind routine. The transaction
 * commits only when the insert returns without throwing.
 */
package com.pribebex.util.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.OptionData;

public final class OptionDaoImpl implements OptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OptionData> __insertionAdapterOfOptionData;

  public OptionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionData = new EntityInsertionAdapter<OptionData>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in this column order. Bind must fill positions 1 to 6 to match, and OR
        // REPLACE drops any existing row that conflicts on a key.
        return "INSERT OR REPLACE INTO `OptionTable` (`optionID`,`quizID`,`questionID`,`optionName`,`isCorrect`,`explanation`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionData value) {
        // Null string fields bind SQL NULL, so an option with no explanation stores NULL in that
        // column.
        if (value.optionID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.optionID);
        }
        if (value.quizID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quizID);
        }
        if (value.questionID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionID);
        }
        if (value.optionName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.optionName);
        }
        final int _tmp;
        // isCorrect is stored as an integer, so a correct option writes 1 and an incorrect one
        // writes 0.
        _tmp = value.isCorrect ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.explanation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.explanation);
        }
      }
    };
    // Update adapter is created but never kept
    new EntityDeletionOrUpdateAdapter<OptionData>(__db) {
      @Override
      public String createQuery() {
        // optionID is both set and used as the WHERE key, so position 7 repeats the value from
        // position 1.
        return "UPDATE OR REPLACE `OptionTable` SET `optionID` = ?,`quizID` = ?,`questionID` = ?,`optionName` = ?,`isCorrect` = ?,`explanation` = ? WHERE `optionID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OptionData value) {
        if (value.optionID == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.optionID);
        }
        if (value.quizID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quizID);
        }
        if (value.questionID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.questionID);
        }
        if (value.optionName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.optionName);
        }
        final int _tmp;
        _tmp = value.isCorrect ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.explanation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.explanation);
        }
        // Fills the WHERE placeholder with the same optionID as the SET clause, keeping the row's
        // key unchanged.
        if (value.optionID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.optionID);
        }
      }
    };
  }

  @Override
  public void insertOption(OptionData option) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction around the insert commits only if insert returns; if it throws,
      // endTransaction rolls back.
      __insertionAdapterOfOptionData.insert(option);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
