/*
 * Implements the course-group DAO over a RoomDatabase by binding CourseGroup fields to SQL
 * statements and reading them back from cursors. The constructor builds one insertion adapter and
 * one update adapter, whose bind methods map the nine columns in a fixed order. Each write method
 * wraps the whole list in one transaction. The reads acquire a pooled RoomSQLiteQuery, walk a
 * cursor and close it. Booleans are stored as 1 or 0 and read back as nonzero-is-true, and null
 * strings become SQL NULL. The table stream re-runs its query whenever CourseGroupTable changes.
 */
package com.pribebex.util.coursegroup;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribebex.model.CourseGroup;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CourseGroupDaoImpl implements CourseGroupDao {
    /**
     * Shared database used by both adapters and every query; each transaction below begins and
     * ends on it.
     */
    private final RoomDatabase __db;

    /**
     * Reusable INSERT OR IGNORE wrapper: a row that violates a table constraint is skipped instead
     * of aborting the batch.
     */
    private final EntityInsertionAdapter<CourseGroup> __insertionAdapterOfCourseGroup;

    /**
     * Reusable UPDATE OR IGNORE wrapper keyed by courseGroupId; an object whose id matches no row
     * changes nothing and adds zero to the count.
     */
    private final EntityDeletionOrUpdateAdapter<CourseGroup> __updateAdapterOfCourseGroup;

    public CourseGroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCourseGroup = new EntityInsertionAdapter<CourseGroup>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order must match the bind indices below: 1 id, 2 name, 3
                // isActive, 4 isDeleted, 5 to 8 the created and modified fields, 9 isSelected.
                return "INSERT OR IGNORE INTO `CourseGroupTable` (`courseGroupId`,`courseGroupName`,`isActive`,`isDeleted`,`createdBy`,`createdOn`,`modifiedBy`,`modifiedOn`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CourseGroup value) {
                // Each nullable string is bound as SQL NULL when absent, because bindString does
                // not accept a null value.
                if (value.getCourseGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCourseGroupId());
                }

                if (value.getCourseGroupName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCourseGroupName());
                }

                // Booleans are stored as integers: true becomes 1 and false becomes 0.
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);

                final int _tmp_1;
                _tmp_1 = value.isDeleted() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);

                if (value.getCreatedBy() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreatedBy());
                }

                if (value.getCreatedOn() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreatedOn());
                }

                if (value.getModifiedBy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getModifiedBy());
                }

                if (value.getModifiedOn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getModifiedOn());
                }

                final int _tmp_2;
                _tmp_2 = value.isSelected() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
            }
        };
        this.__updateAdapterOfCourseGroup = new EntityDeletionOrUpdateAdapter<CourseGroup>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including the key. The tenth placeholder repeats
                // courseGroupId in the WHERE clause, so a row is matched by the object's own id
                // and that id is written back unchanged.
                return "UPDATE OR IGNORE `CourseGroupTable` SET `courseGroupId` = ?,`courseGroupName` = ?,`isActive` = ?,`isDeleted` = ?,`createdBy` = ?,`createdOn` = ?,`modifiedBy` = ?,`modifiedOn` = ?,`isSelected` = ? WHERE `courseGroupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CourseGroup value) {
                if (value.getCourseGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCourseGroupId());
                }

                if (value.getCourseGroupName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCourseGroupName());
                }

                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);

                final int _tmp_1;
                _tmp_1 = value.isDeleted() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);

                if (value.getCreatedBy() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreatedBy());
                }

                if (value.getCreatedOn() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCreatedOn());
                }

                if (value.getModifiedBy() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getModifiedBy());
                }

                if (value.getModifiedOn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getModifiedOn());
                }

                final int _tmp_2;
                _tmp_2 = value.isSelected() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);

                // Binds the WHERE key. If the id is null, the comparison courseGroupId = NULL
                // matches no row, so that object counts zero.
                if (value.getCourseGroupId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCourseGroupId());
                }
            }
        };
    }

    @Override
    public Long[] insertCourseGroups(List<CourseGroup> courseGroups) {
        // Checks that the caller is not inside a suspending transaction before this blocking
        // transaction starts.
        __db.assertNotSuspendingTransaction();
        // One transaction spans the whole list, so the rows are committed together. If an
        // exception escapes, endTransaction runs in the finally block without the success mark and
        // rolls back every insert.
        __db.beginTransaction();
        try {
            // Returns one boxed row id per input, in list order, and a row skipped by OR IGNORE
            // gets -1; for example, inserting [A, B] where B conflicts yields [rowIdOfA, -1].
            Long[] _result = __insertionAdapterOfCourseGroup.insertAndReturnIdsArrayBox(courseGroups);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<Integer> updateCourseGroups(List<CourseGroup> courseGroups) {
        // Nothing runs until the Single is subscribed, and each subscription repeats the whole
        // update on the subscribing thread.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    int _total = 0;
                    // handleMultiple runs the update once per object and adds up the changed-row
                    // counts; for example, three objects where one id is absent from the table
                    // give 2.
                    _total += __updateAdapterOfCourseGroup.handleMultiple(courseGroups);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    // Unless the success mark was set above, this rolls back every update in the
                    // batch.
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<List<CourseGroup>> getAllCourseGroups() {
        final String _sql = "SELECT * FROM CourseGroupTable";
        // The statement takes no bind arguments and is acquired once per call of this method. It
        // is then reused by every re-query of the returned stream.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room watches CourseGroupTable and re-runs the callable after each change, emitting a
        // fresh full list; false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"CourseGroupTable"}, new Callable<List<CourseGroup>>() {
            // Returns the pooled query once the callable is no longer used.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<CourseGroup> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once per query, before the loop, and a missing
                    // column throws instead of reading the wrong field.
                    final int _cursorIndexOfCourseGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseGroupId");
                    final int _cursorIndexOfCourseGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseGroupName");
                    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
                    final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
                    final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedBy");
                    final int _cursorIndexOfModifiedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedOn");
                    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<CourseGroup> _result = new ArrayList<CourseGroup>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CourseGroup _item;
                        _item = new CourseGroup();
                        final String _tmpCourseGroupId;
                        _tmpCourseGroupId = _cursor.getString(_cursorIndexOfCourseGroupId);
                        _item.setCourseGroupId(_tmpCourseGroupId);
                        final String _tmpCourseGroupName;
                        _tmpCourseGroupName = _cursor.getString(_cursorIndexOfCourseGroupName);
                        _item.setCourseGroupName(_tmpCourseGroupName);
                        final boolean _tmpIsActive;
                        final int _tmp;
                        // Any nonzero stored value reads back as true, so 1 and 2 both mean true
                        // and only 0 means false.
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
                        final String _tmpModifiedOn;
                        _tmpModifiedOn = _cursor.getString(_cursorIndexOfModifiedOn);
                        _item.setModifiedOn(_tmpModifiedOn);
                        final boolean _tmpIsSelected;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelected);
                        _tmpIsSelected = _tmp_2 != 0;
                        _item.setSelected(_tmpIsSelected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes the cursor even if mapping fails; the statement stays acquired for
                    // the next re-query.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public String[] getSelectedCourseGroupIds(boolean isSelected) {
        // Same query as the interface annotation, with the boolean parameter turned into a single
        // positional placeholder.
        final String _sql = "SELECT CourseGroupTable.courseGroupId FROM  CourseGroupTable where CourseGroupTable.isSelected=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        // Uses the same 1 or 0 encoding as insert, so passing true matches rows stored with 1.
        _tmp = isSelected ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the cursor count, so there is exactly one slot per matching row; no match
            // gives a zero-length array.
            final String[] _result = new String[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _item;
                // Column 0 is the only selected column, courseGroupId; a NULL id becomes a null
                // entry.
                _item = _cursor.getString(0);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the stream's statement, this one is used once, so it is returned to the pool
            // here along with the cursor.
            _statement.release();
        }
    }
}
