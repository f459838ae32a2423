/*
 * Holds one question of a quiz, with audit fields, flags, its order in the quiz and its answer
 * options, filled by Gson and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor share one layout: four audit strings, the deleted and active flags, the
 * sequence, the mandatory flag, name and id, then the options list. The options nest through
 * OptionsContent.CREATOR, the last link of the chain that starts at CourseMappingDetail.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class for Question details from quizContent
 */

public class QuizQuestionsContent implements Parcelable {

    /**
     * Audit values are kept as raw text from the JSON; nothing here parses them.
     */
    @Expose
    @SerializedName("modifiedBy")
    public String modifiedBy;
    @Expose
    @SerializedName("modifiedOn")
    public String modifiedOn;
    @Expose
    @SerializedName("createdOn")
    public String createdOn;
    @Expose
    @SerializedName("createdBy")
    public String createdBy;
    /**
     * Primitive booleans, so a key absent from the JSON leaves them false, and the parcel cannot
     * carry a null for them.
     */
    @Expose
    @SerializedName("isDeleted")
    public boolean isDeleted;
    @Expose
    @SerializedName("isActive")
    public boolean isActive;
    /**
     * Primitive, so an absent key gives 0.
     */
    @Expose
    @SerializedName("sequence")
    public int sequence;
    @Expose
    @SerializedName("isMandatory")
    public boolean isMandatory;
    @Expose
    @SerializedName("questionName")
    public String questionName;
    @Expose
    @SerializedName("questionId")
    public String questionId;
    /**
     * Options are rebuilt through OptionsContent.CREATOR when read from a parcel.
     */
    @Expose
    @SerializedName("options")
    public List<OptionsContent> options;


    /**
     * Layout must match writeToParcel field for field: the three flags are one byte each, with the
     * sequence int between the second and third.
     */
    protected QuizQuestionsContent(Parcel in) {
        modifiedBy = in.readString();
        modifiedOn = in.readString();
        createdOn = in.readString();
        createdBy = in.readString();
        // Any non-zero byte reads back as true.
        isDeleted = in.readByte() != 0;
        isActive = in.readByte() != 0;
        sequence = in.readInt();
        isMandatory = in.readByte() != 0;
        questionName = in.readString();
        questionId = in.readString();
        options = in.createTypedArrayList(OptionsContent.CREATOR);
    }

    public static final Creator<QuizQuestionsContent> CREATOR = new Creator<QuizQuestionsContent>() {
        @Override
        public QuizQuestionsContent createFromParcel(Parcel in) {
            return new QuizQuestionsContent(in);
        }

        @Override
        public QuizQuestionsContent[] newArray(int size) {
            return new QuizQuestionsContent[size];
        }
    };

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public List<OptionsContent> getOptions() {
        return options;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Setter names drop the is prefix: setActive, setDeleted and setMandatory write isActive,
     * isDeleted and isMandatory.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setOptions(List<OptionsContent> options) {
        this.options = options;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True is written as 1 and false as 0, so the reader's non-zero test returns each flag
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(modifiedBy);
        parcel.writeString(modifiedOn);
        parcel.writeString(createdOn);
        parcel.writeString(createdBy);
        parcel.writeByte((byte) (isDeleted ? 1 : 0));
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeInt(sequence);
        parcel.writeByte((byte) (isMandatory ? 1 : 0));
        parcel.writeString(questionName);
        parcel.writeString(questionId);
        // Options go last as a typed list; a null list is written as length -1 and read back as
        // null.
        parcel.writeTypedList(options);
    }

}
