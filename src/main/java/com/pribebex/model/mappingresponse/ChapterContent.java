/*
 * Holds one chapter entry of a course content item, with its quiz list, as read from JSON by Gson
 * and passed between Android components as a Parcelable. Gson fills each field from the JSON key
 * named in its SerializedName annotation. writeToParcel and the Parcel constructor copy the same
 * fields in one fixed order, and the quiz list nests through QuizContent's own CREATOR. The
 * sequence is the only boxed number, so it travels behind a presence byte.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every {@link CourseContent} object contains a list of {@link ChapterContent}s
 * A simple Item object that holds chapter details
 */
public class ChapterContent implements Parcelable {
    /**
     * Parceled as a typed list of QuizContent; a null list is written as length -1 and read back
     * as null rather than as an empty list.
     */
    @Expose
    @SerializedName("quizContent")
    List<QuizContent> quizContent;
    @Expose
    @SerializedName("userStatus")
    private String userStatus;
    @Expose
    @SerializedName("createdOn")
    private String createdOn;
    @Expose
    @SerializedName("modifiedOn")
    private String modifiedOn;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("instructions")
    private String instructions;

    @Expose
    @SerializedName("contentId")
    private String contentId;

    @Expose
    @SerializedName("contentType")
    private String contentType;

    /**
     * Boxed so that a key missing from the JSON stays null; the parcel code keeps that null with a
     * flag byte.
     */
    @Expose
    @SerializedName("sequence")
    private Integer sequence;

    public ChapterContent() {}

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedOn() {
        return createdOn;
    }


    public String getInstructions() {
        return instructions;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public List<QuizContent> getQuizContent() {
        return quizContent;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getVersion() {
        return version;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setQuizContent(List<QuizContent> quizContent) {
        this.quizContent = quizContent;
    }


    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Prints only the identifying fields and leaves out the timestamps, instructions and quizzes.
     */
    @Override
    public String toString() {
        return "ChapterContent{" +
                "contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", sequence=" + sequence +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the parcel layout: the Parcel constructor reads back in exactly this
     * order, so adding or moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentId);
        dest.writeString(this.contentType);
        dest.writeString(this.userStatus);
        dest.writeString(this.createdOn);
        dest.writeString(this.modifiedOn);
        dest.writeString(this.version);
        dest.writeString(this.instructions);
        dest.writeTypedList(this.quizContent);
        // Parcel.writeInt cannot take null, so a byte flag comes first: 0 means null, 1 means an
        // int follows. For sequence 3 the parcel holds 1 then 3; for null it holds only 0.
        if (this.sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sequence);
        }
    }


    /**
     * Rebuilds a chapter from a parcel written by writeToParcel; reached through CREATOR.
     */
    protected ChapterContent(Parcel in) {
        this.contentId = in.readString();
        this.contentType = in.readString();
        this.userStatus = in.readString();
        this.createdOn = in.readString();
        this.modifiedOn = in.readString();
        this.version = in.readString();
        this.instructions = in.readString();
        // Each quiz is rebuilt by QuizContent.CREATOR, which in turn unpacks its questions and
        // their options.
        this.quizContent = in.createTypedArrayList(QuizContent.CREATOR);
        if (in.readByte() == 0) {
            this.sequence = null;
        } else {
            this.sequence = in.readInt();
        }
    }

    /**
     * Android looks this static field up by name to recreate chapters, including those inside a
     * CourseContent's chapter list.
     */
    public static final Creator<ChapterContent> CREATOR = new Creator<ChapterContent>() {
        @Override
        public ChapterContent createFromParcel(Parcel source) {
            return new ChapterContent(source);
        }

        @Override
        public ChapterContent[] newArray(int size) {
            return new ChapterContent[size];
        }
    };


}
