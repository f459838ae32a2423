/*
 * Stores rows of MappedDataTable, each linking a course id, a lesson id and a chapter id. The
 * lesson and the chapter each carry a type string and an int sequence. Room assigns the int id on
 * insert, while a unique index keeps each course, lesson and chapter triple to one row. Rows can
 * also be passed between components as Parcelables in a fixed field order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A second insert with the same courseID, lessonID and chapterID violates this index, and how the
 * DAO handles it depends on its conflict strategy. SQLite treats NULLs as distinct here, so rows
 * ("c1", "l1", null) twice are both accepted.
 */
@Entity(tableName = "MappedDataTable", indices = {@Index(value = {"courseID", "lessonID", "chapterID"},
        unique = true)})

public class MappingData implements Parcelable {
    // With autoGenerate, inserting with id 0 lets SQLite pick the id. A nonzero id set through
    // setId is used as given.
    @NonNull
    @PrimaryKey(autoGenerate = true)
    int id;
    String courseID;
    String lessonID;
    String lessonType;
    // Plain ints default to 0 when unset, the same as for chapterSequence. Nothing in this class
    // checks or renumbers them.
    int lessonSequence;
    String chapterID;
    String chapterType;
    int chapterSequence;

    public MappingData() {
    }

    public String getChapterID() {
        return chapterID;
    }

    public int getChapterSequence() {
        return chapterSequence;
    }

    public String getChapterType() {
        return chapterType;
    }

    public String getCourseID() {
        return courseID;
    }

    public int getId() {
        return id;
    }

    public String getLessonID() {
        return lessonID;
    }

    public int getLessonSequence() {
        return lessonSequence;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setChapterSequence(int chapterSequence) {
        this.chapterSequence = chapterSequence;
    }

    public void setChapterType(String chapterType) {
        this.chapterType = chapterType;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    // Lets a caller keep the database id so that a later update or delete targets the same row.
    public void setId(int id) {
        this.id = id;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setLessonSequence(int lessonSequence) {
        this.lessonSequence = lessonSequence;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id comes first, then fields in declaration order. MappingData(Parcel) must read them in
        // exactly this order.
        dest.writeInt(this.id);
        dest.writeString(this.courseID);
        dest.writeString(this.lessonID);
        dest.writeString(this.lessonType);
        dest.writeInt(this.lessonSequence);
        dest.writeString(this.chapterID);
        dest.writeString(this.chapterType);
        dest.writeInt(this.chapterSequence);
    }

    // Mirrors writeToParcel, so a reordering on one side alone would put strings and ints into the
    // wrong fields.
    protected MappingData(Parcel in) {
        this.id = in.readInt();
        this.courseID = in.readString();
        this.lessonID = in.readString();
        this.lessonType = in.readString();
        this.lessonSequence = in.readInt();
        this.chapterID = in.readString();
        this.chapterType = in.readString();
        this.chapterSequence = in.readInt();
    }

    // The static CREATOR that Parcel looks up to rebuild MappingData objects and arrays.
    public static final Parcelable.Creator<MappingData> CREATOR =
            new Parcelable.Creator<MappingData>() {
                @Override
                public MappingData createFromParcel(Parcel source) {
                    return new MappingData(source);
                }

                @Override
                public MappingData[] newArray(int size) {
                    return new MappingData[size];
                }
            };
}
