/*
 * Stores rows in the DocumentStatus table, each linking a user id to a course, a lesson and a
 * library, each with its own id and version string, plus an integer lastResume. The id is assigned
 * by Room when a row is inserted with id 0. The same fields can cross component boundaries as a
 * Parcelable, written and read in one fixed order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "DocumentStatus")
public class DocumentStatus implements Parcelable {
    /**
     * With autoGenerate, inserting a row whose id is 0 lets SQLite pick the next rowid. Any other
     * value is used as given, so a copy that keeps its id targets the existing row.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * No index or unique constraint covers these columns, so several rows may hold the same user,
     * course, lesson and library combination.
     */
    public String courseID;
    public String courseVersion;
    public String lessonID;
    public String lessonVersion;
    public String libraryID;
    public String libraryVersion;
    public String userID;
    /**
     * A plain int, so it is stored as 0 until it is set.
     */
    public int lastResume;

    public DocumentStatus() {
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public int getLastResume() {
        return lastResume;
    }

    public String getLessonID() {
        return lessonID;
    }

    public String getLessonVersion() {
        return lessonVersion;
    }

    public String getLibraryID() {
        return libraryID;
    }

    public String getLibraryVersion() {
        return libraryVersion;
    }

    public String getUserID() {
        return userID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

    public void setLastResume(int lastResume) {
        this.lastResume = lastResume;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setLessonVersion(String lessonVersion) {
        this.lessonVersion = lessonVersion;
    }

    public void setLibraryID(String libraryID) {
        this.libraryID = libraryID;
    }

    public void setLibraryVersion(String libraryVersion) {
        this.libraryVersion = libraryVersion;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is parceled first, so the receiving side keeps the database key and can update
        // the same row. The order here must match DocumentStatus(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.courseID);
        dest.writeString(this.courseVersion);
        dest.writeString(this.lessonID);
        dest.writeString(this.lessonVersion);
        dest.writeString(this.libraryID);
        dest.writeString(this.libraryVersion);
        dest.writeString(this.userID);
        dest.writeInt(this.lastResume);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, the seven strings, then
     * lastResume.
     */
    protected DocumentStatus(Parcel in) {
        this.id = in.readInt();
        this.courseID = in.readString();
        this.courseVersion = in.readString();
        this.lessonID = in.readString();
        this.lessonVersion = in.readString();
        this.libraryID = in.readString();
        this.libraryVersion = in.readString();
        this.userID = in.readString();
        this.lastResume = in.readInt();
    }

    /**
     * Required by Parcelable so that Parcel readers can build single objects and arrays of this
     * type.
     */
    public static final Parcelable.Creator<DocumentStatus> CREATOR =
            new Parcelable.Creator<DocumentStatus>() {
                @Override
                public DocumentStatus createFromParcel(Parcel source) {
                    return new DocumentStatus(source);
                }

                @Override
                public DocumentStatus[] newArray(int size) {
                    return new DocumentStatus[size];
                }
            };
}
