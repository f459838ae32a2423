/*
 * Stores one answer option per row of OptionTable: its quiz id, question id, option text, a
 * correctness flag and an explanation. optionID alone is the primary key, so two options sharing
 * an optionID cannot both be stored even under different questions, although the unique (quizID,
 * questionID, optionID) index would allow it. The same six fields pass through Parcels in a fixed
 * order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(
        tableName = "OptionTable",
        indices = {@Index(value = {"quizID", "questionID", "optionID"}, unique = true)}
)

public class OptionData implements Parcelable {
    // @NonNull makes Room declare quizID and questionID NOT NULL, so inserting an option without
    // them fails.
    @NonNull
    public String quizID;
    @NonNull
    public String questionID;
    public String optionName;
    // Room requires this non-null primary key. Inserting ("q1", "qn2", "o1") after ("q1", "qn1",
    // "o1") conflicts on optionID "o1".
    @PrimaryKey
    @NonNull
    public String optionID;
    // Room stores this boolean as an INTEGER column, 1 for true and 0 for false.
    public boolean isCorrect;
    public String explanation;

    public OptionData() {
    }

    public String getExplanation() {
        return explanation;
    }

    public String getOptionID() {
        return optionID;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuizID() {
        return quizID;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public void setQuizID(String quizID) {
        this.quizID = quizID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match OptionData(Parcel). isCorrect takes a single byte, 1 or 0.
        dest.writeString(this.quizID);
        dest.writeString(this.questionID);
        dest.writeString(this.optionName);
        dest.writeString(this.optionID);
        dest.writeByte((byte) (this.isCorrect ? 1 : 0));
        dest.writeString(this.explanation);
    }

    // Reads back in write order, and any nonzero byte sets isCorrect to true.
    protected OptionData(Parcel in) {
        this.quizID = in.readString();
        this.questionID = in.readString();
        this.optionName = in.readString();
        this.optionID = in.readString();
        this.isCorrect = in.readByte() != 0;
        this.explanation = in.readString();
    }

    // Required by Parcelable for rebuilding options and arrays of options from a Parcel.
    public static final Parcelable.Creator<OptionData> CREATOR =
            new Parcelable.Creator<OptionData>() {
                @Override
                public OptionData createFromParcel(Parcel source) {
                    return new OptionData(source);
                }

                @Override
                public OptionData[] newArray(int size) {
                    return new OptionData[size];
                }
            };

}
