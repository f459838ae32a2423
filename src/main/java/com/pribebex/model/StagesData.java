package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "StageTable")
public class StagesData implements Parcelable {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns the next key on insert, so a
     * new stage can be left at the default 0.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;
    public String testAction;
    public String type;
    /**
     * isOpen is kept as an int rather than a boolean and is parcelled with writeInt and readInt.
     */
    public int isOpen;
    public String lessonSequence;
    public String courseID;
    public String courseVersion;

    public String lessonID;
    public String lessonVersion;

    public String libraryID;
    public String libraryVersion;

    public String createdOn;
    public String modifiedOn;

    public String userID;

    /**
     * status, result, instruction and marks start as empty strings rather than null on a new
     * object, so reading them before any setter gives an empty string. A Parcel can still restore
     * them as null if null was written.
     */
    public String status="";
    public String result="";
    public String instruction="";

    public String marks="";
    public  boolean isWebSend;
    public int lastResume;


    public String getCourseID() {
        return courseID;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getLastResume() {
        return lastResume;
    }

    public String getLessonID() {
        return lessonID;
    }


    public String getLessonSequence() {
        return lessonSequence;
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

    public String getModifiedOn() {
        return modifiedOn;
    }


    /**
     * getQuizMarks and setQuizMarks use the marks field, and getQuizResult and setQuizResult use
     * result, so the accessor names differ from the column names.
     */
    public String getQuizMarks() {
        return marks;
    }

    public String getQuizResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    /**
     * getTestSequence returns testAction, the same field that setTestSequence writes. There is no
     * separate sequence field.
     */
    public String getTestSequence() {
        return testAction;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isWebSend() {
        return isWebSend;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIsOpen(int open) {
        isOpen = open;
    }

    public void setLastResume(int lastResume) {
        this.lastResume = lastResume;
    }


    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setLessonSequence(String lessonSequence) {
        this.lessonSequence = lessonSequence;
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

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }


    public void setQuizMarks(String marks) {
        this.marks = marks;
    }

    public void setQuizResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTestSequence(String testAction) {
        this.testAction = testAction;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWebSend(boolean webSend) {
        isWebSend = webSend;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two leading ints first, then the strings, with isWebSend as a byte and lastResume
     * as an int placed among them. The Parcel constructor mirrors this order field for field, so
     * reordering one side alone would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.isOpen);
        dest.writeString(this.testAction);
        dest.writeString(this.lessonSequence);
        dest.writeString(this.courseID);
        dest.writeString(this.courseVersion);
        dest.writeString(this.lessonID);
        dest.writeString(this.lessonVersion);
        dest.writeString(this.libraryID);
        dest.writeString(this.libraryVersion);
        dest.writeString(this.type);
        dest.writeString(this.userID);
        dest.writeString(this.createdOn);
        dest.writeString(this.modifiedOn);
        dest.writeString(this.status);
        // isWebSend becomes one byte, 1 or 0. The reader maps any nonzero byte to true.
        dest.writeByte(this.isWebSend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.lastResume);
        dest.writeString(this.result);
        dest.writeString(this.marks);
        dest.writeString(this.instruction);
    }

    public StagesData() {
    }

    protected StagesData(Parcel in) {
        // id is restored from the Parcel as well, so a copy keeps the same Room key as the object
        // it came from.
        this.id = in.readInt();
        this.isOpen = in.readInt();
        this.testAction = in.readString();
        this.lessonSequence = in.readString();
        this.courseID = in.readString();
        this.courseVersion = in.readString();
        this.lessonID = in.readString();
        this.lessonVersion = in.readString();
        this.libraryID = in.readString();
        this.libraryVersion = in.readString();
        this.type = in.readString();
        this.userID = in.readString();
        this.createdOn = in.readString();
        this.modifiedOn = in.readString();
        this.status = in.readString();
        this.isWebSend = in.readByte() != 0;
        this.lastResume = in.readInt();
        this.result = in.readString();
        this.marks = in.readString();
        this.instruction = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a StagesData, or an array of them, from a
     * Parcel.
     */
    public static final Creator<StagesData> CREATOR = new Creator<StagesData>() {
        @Override
        public StagesData createFromParcel(Parcel source) {
            return new StagesData(source);
        }

        @Override
        public StagesData[] newArray(int size) {
            return new StagesData[size];
        }
    };
}
