/*
 * Holds one answer option of a quiz question, including whether it is the correct answer, filled
 * by Gson from JSON and passed between components as a Parcelable. Its only declared constructor
 * takes a Parcel and is used by CREATOR. The parcel layout starts with the sequence and the
 * correct-answer flag, then the response, option name and option id strings.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class for answer option details
 */

public class OptionsContent implements Parcelable {
    /**
     * Fields are public and also have getters and setters, so both paths read and change the same
     * value.
     */
    @Expose
    @SerializedName("isCorrectAnswer")
    public boolean isCorrectAnswer;
    @Expose
    @SerializedName("response")
    public String response;
    @Expose
    @SerializedName("optionName")
    public String optionName;
    @Expose
    @SerializedName("optionId")
    public String optionId;
    @Expose
    @SerializedName("sequence")
    public int sequence;

    /**
     * Reads in the order writeToParcel writes: int, flag byte, then three strings.
     */
    protected OptionsContent(Parcel in) {
        sequence = in.readInt();
        // The boolean travels as a byte; any non-zero value reads back as true.
        isCorrectAnswer = in.readByte() != 0;
        response = in.readString();
        optionName = in.readString();
        optionId = in.readString();
    }

    public static final Creator<OptionsContent> CREATOR = new Creator<OptionsContent>() {
        @Override
        public OptionsContent createFromParcel(Parcel in) {
            return new OptionsContent(in);
        }

        @Override
        public OptionsContent[] newArray(int size) {
            return new OptionsContent[size];
        }
    };

    /**
     * Static accessor for the same CREATOR instance.
     */
    public static Creator<OptionsContent> getCREATOR() {
        return CREATOR;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getResponse() {
        return response;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        isCorrectAnswer = correctAnswer;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes true as 1 and false as 0, which the reader's non-zero test turns back into the same
     * flag.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(sequence);
        parcel.writeByte((byte) (isCorrectAnswer ? 1 : 0));
        parcel.writeString(response);
        parcel.writeString(optionName);
        parcel.writeString(optionId);
    }
}
