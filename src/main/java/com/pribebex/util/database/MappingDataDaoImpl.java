/*
 * Implements MappingDataDao on Room for MappedDataTable rows built from MappingData objects. The
 * insert goes through an adapter built once in the constructor. deleteAll reuses one shared
 * compiled statement that it acquires and releases on each call. deleteByCourseIds compiles a new
 * statement per call, because its placeholder count depends on the length of the list. Each write
 * runs in its own transaction, which commits only if the statement finishes without throwing.
 */
package com.pribebex.util.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.MappingData;

import java.util.List;

public final class MappingDataDaoImpl implements MappingDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MappingData> __insertionAdapterOfMappingData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MappingDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMappingData = new EntityInsertionAdapter<MappingData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id is 0 is stored without
        // that value. A nonzero id is written as given and, under OR REPLACE, displaces any
        // existing row it conflicts with on a unique constraint.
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
        // Both sequence values are bound through bindLong from numeric getters, so unlike the
        // string columns they never receive NULL here.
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
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MappedDataTable";
        return _query;
      }
    };
  }

  @Override
  public void insertMappingData(MappingData mappingData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMappingData.insert(mappingData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared delete statement. It is handed back in the finally block so later calls
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, and the method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByCourseIds(List<String> courseIDs) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per id. For example, three ids give "DELETE FROM MappedDataTable
    // WHERE courseID IN(?,?,?)". A null list throws NullPointerException at size().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM MappedDataTable WHERE courseID IN(");
    final int _inputSize = courseIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the SQL text changes with the number of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : courseIDs) {
      // A null id binds NULL, which never matches under IN, so it removes no row by itself.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advancing the index puts each id on its own placeholder, numbered 1 through n in list
      // order.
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
}
