/*
 * Defines a Room row in JobDataTable keyed by jobID, holding three long time-related values and an
 * int status. The nested Status enum supplies the codes 0, 1 and 2, but the column stores the
 * plain int, so callers convert with getCode() when writing status. Unlike the other models here,
 * it is not Parcelable.
 */
package com.pribebex.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The composite unique index covers jobID together with scheduleTime. jobID is already the primary
 * key on its own.
 */
@Entity(
        tableName = "JobDataTable",
        indices = { @Index(value = {"jobID", "scheduleTime"}, unique = true) }
)
public class JobData {
    @PrimaryKey
    @NonNull
    long jobID;
    // Stored exactly as set. Nothing in this class computes difference from the other two times.
    long scheduleTime;
    long serviceStartTime;
    long difference;
    @Nullable
    public int status;


    public long getDifference() {
        return difference;
    }

    public long getJobID() {
        return jobID;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public int getStatus() {
        return status;
    }

    public void setDifference(long difference) {
        this.difference = difference;
    }

    public void setJobID(long jobID) {
        this.jobID = jobID;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setServiceStartTime(long serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    // PENDING=0, SCHEDULED=1 and COMPLETED=2. Those ints are what setStatus should receive, and an
    // unset status reads as 0, which is PENDING's code.
    public enum Status {
        PENDING(0),
        SCHEDULED(1),
        COMPLETED(2);

        private int code;
        Status(int code){
            this.code = code;
        }
        public int getCode(){
            return code;
        }
    }
}
