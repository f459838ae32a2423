/*
 * Room DAO for JobDataTable: insert or replace, update, and lookup of one job by both jobID and
 * status.
 */
package com.pribebex.util.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pribebex.model.JobData;

@Dao
public interface JobDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertJob(JobData jobData);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateJob(JobData jobData);

    /**
     * Needs both values to match; returns null otherwise.
     */
    @Query("SELECT * FROM jobdatatable where jobID=:jobID AND status=:status")
    JobData getJob(long jobID, int status);
}
