/*
 * Holds one quiz question, both as a Room row in QuestionTable and as a Parcelable that can pass
 * between Android components. Each column is a public field with a plain getter and setter.
 * writeToParcel and the Parcel constructor move the same ten fields in one fixed order. quizID
 * links the question to a quiz.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index covers the pair quizID and questionID, so a second row with the same pair
 * cannot be stored. questionID on its own is also the primary key.
 */
@Entity(tableName = "QuestionTable",
        indices = { @Index(value = { "quizID", "questionID" },
        unique = true) })
public class QuestionData implements Parcelable {

    // questionID and quizID are marked @NonNull, so both must be set before the object is
    // inserted. The empty constructor leaves them null.
    @PrimaryKey
    @NonNull
    public String questionID;
    public String questionName;
    public boolean isMandotory;
    public boolean isActive;
    public String created_on;
    public String created_by;
    public String modified_on;
    public String modified_by;
    @NonNull
    public String quizID;
    public boolean isDeleted;


    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getModified_by() {
        return modified_by;
    }

    public String getModified_on() {
        return modified_on;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestionName() {
        return questionName;
    }


    public String getQuizID() {
        return quizID;
    }


    public boolean isActive() {
        return isActive;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isMandotory() {
        return isMandotory;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setMandotory(boolean mandotory) {
        isMandotory = mandotory;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public void setModified_on(String modified_on) {
        this.modified_on = modified_on;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }


    public void setQuizID(String quizID) {
        this.quizID = quizID;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    // Writes quizID first, even though it is declared later, and then the other fields. The Parcel
    // constructor must read them in exactly this order and with the same types, or every later
    // field comes back shifted.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.quizID);
        dest.writeString(this.questionID);
        dest.writeString(this.questionName);
        // Each boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isMandotory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.created_on);
        dest.writeString(this.created_by);
        dest.writeString(this.modified_on);
        dest.writeString(this.modified_by);

    }

    public QuestionData() {
    }

    protected QuestionData(Parcel in) {
        this.quizID = in.readString();
        this.questionID = in.readString();
        this.questionName = in.readString();
        this.isMandotory = in.readByte() != 0;
        this.isActive = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.created_on = in.readString();
        this.created_by = in.readString();
        this.modified_on = in.readString();
        this.modified_by = in.readString();

    }

    // Android rebuilds the object from a Parcel through this static CREATOR field, which forwards
    // to the protected Parcel constructor.
    public static final Creator<QuestionData> CREATOR = new Creator<QuestionData>() {
        @Override
        public QuestionData createFromParcel(Parcel source) {
            return new QuestionData(source);
        }

        @Override
        public QuestionData[] newArray(int size) {
            return new QuestionData[size];
        }
    };
}
