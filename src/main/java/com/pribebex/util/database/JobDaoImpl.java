/*
 * JobDao over a RoomDatabase. The insert and update statements are built once in the constructor
 * and reused for every call. Each write runs in its own transaction. getJob binds its two
 * arguments, reads at most the first matching row into a JobData, and always returns the cursor
 * and statement in a finally block.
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

import com.pribebex.model.JobData;

public final class JobDaoImpl implements JobDao {
    /**
     * Runs every transaction and query for this DAO.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<JobData> __insertionAdapterOfJobData;
    private final EntityDeletionOrUpdateAdapter<JobData> __updateAdapterOfJobData;

    public JobDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind indexes must follow the column list: 1 status, 2 jobID, 3 scheduleTime, 4
        // serviceStartTime, 5 difference.
        this.__insertionAdapterOfJobData = new EntityInsertionAdapter<JobData>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes a row that clashes on a unique key before inserting.
                return "INSERT OR REPLACE INTO `JobDataTable` (`status`,`jobID`,`scheduleTime`,`serviceStartTime`,`difference`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobData value) {
                // status is read directly as a field; the other values come through getters.
                stmt.bindLong(1, value.status);
                stmt.bindLong(2, value.getJobID());
                stmt.bindLong(3, value.getScheduleTime());
                stmt.bindLong(4, value.getServiceStartTime());
                stmt.bindLong(5, value.getDifference());
            }
        };
        // Same five SET bindings plus a sixth for the WHERE clause.
        this.__updateAdapterOfJobData = new EntityDeletionOrUpdateAdapter<JobData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `JobDataTable` SET `status` = ?,`jobID` = ?,`scheduleTime` = ?,`serviceStartTime` = ?,`difference` = ? WHERE `jobID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JobData value) {
                stmt.bindLong(1, value.status);
                stmt.bindLong(2, value.getJobID());
                stmt.bindLong(3, value.getScheduleTime());
                stmt.bindLong(4, value.getServiceStartTime());
                stmt.bindLong(5, value.getDifference());
                // The WHERE uses the object's own jobID, so the update reaches only the row
                // already holding that ID; no row changes if none does.
                stmt.bindLong(6, value.getJobID());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "Update JobDataTable SET status =? where jobID = ?";
                return _query;
            }
        };
    }

    @Override
    public void updateJob(JobData jobData) {
        __db.assertNotSuspendingTransaction();
        // The transaction is marked successful only after handle returns; endTransaction then
        // commits, or rolls back if an exception skipped the mark.
        __db.beginTransaction();
        try {
            __updateAdapterOfJobData.handle(jobData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertJob(JobData jobData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same transaction pattern as updateJob, so a failed insert leaves the table
            // unchanged.
            __insertionAdapterOfJobData.insert(jobData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public JobData getJob(long jobID, int status) {
        final String _sql = "SELECT * FROM jobdatatable where jobID=? AND status=?";
        // Takes a pooled query with room for two arguments; it must be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Bind indexes are 1-based and follow the order of the placeholders.
        _statement.bindLong(_argIndex, jobID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory; null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name and throw if a column is missing, so the
            // table's column order does not matter.
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfJobID = CursorUtil.getColumnIndexOrThrow(_cursor, "jobID");
            final int _cursorIndexOfScheduleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleTime");
            final int _cursorIndexOfServiceStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStartTime");
            final int _cursorIndexOfDifference = CursorUtil.getColumnIndexOrThrow(_cursor, "difference");
            final JobData _result;
            // Only the first row is read. Example: getJob(7, 1) when job 7 is stored with status 2
            // returns null.
            if(_cursor.moveToFirst()) {
                _result = new JobData();
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpJobID;
                _tmpJobID = _cursor.getLong(_cursorIndexOfJobID);
                _result.setJobID(_tmpJobID);
                final long _tmpScheduleTime;
                _tmpScheduleTime = _cursor.getLong(_cursorIndexOfScheduleTime);
                _result.setScheduleTime(_tmpScheduleTime);
                final long _tmpServiceStartTime;
                _tmpServiceStartTime = _cursor.getLong(_cursorIndexOfServiceStartTime);
                _result.setServiceStartTime(_tmpServiceStartTime);
                final long _tmpDifference;
                _tmpDifference = _cursor.getLong(_cursorIndexOfDifference);
                _result.setDifference(_tmpDifference);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement back to the pool happen even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
