/*
 * Describes one content item of a course mapping, with its retake settings, sequence and the
 * chapters it contains, as read from JSON by Gson and passed between Android components as a
 * Parcelable. Parceling writes the scalar strings, then the sequence with a null flag, then the
 * chapter list, which recurses into ChapterContent and on down to quizzes. The read constructor
 * must mirror that order exactly.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every {@link CourseMappingDetail} object contains a list of {@link CourseContent}s
 * A simple Item object that holds course content details
 */
public class CourseContent implements Parcelable {

    @Expose
    @SerializedName("retakeMethod")
    private String retakeMethod;
    @Expose
    @SerializedName("attemptSequence")
    private String attemptSequence;

    @Expose
    @SerializedName("contentId")
    private String contentId;

    @Expose
    @SerializedName("contentType")
    private String contentType;

    @Expose
    @SerializedName("version")
    private String version;

    /**
     * Boxed so a missing value stays null; it is framed with a presence byte when parceled.
     */
    @Expose
    @SerializedName("sequence")
    private Integer sequence;

    /**
     * Chapter items under the JSON key lessonContent; a null list survives a parcel round trip as
     * null.
     */
    @Expose
    @SerializedName("lessonContent")
    private List<ChapterContent> lessonContent;

    public CourseContent() {}

    public String getAttemptSequence() {
        return attemptSequence;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public List<ChapterContent> getLessonContent() {
        return lessonContent;
    }

    public String getRetakeMethod() {
        return retakeMethod;
    }

    public Integer getSequence() {
        return sequence;
    }

    public String getVersion() {
        return version;
    }

    public void setAttemptSequence(String attemptSequence) {
        this.attemptSequence = attemptSequence;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLessonContent(List<ChapterContent> lessonContent) {
        this.lessonContent = lessonContent;
    }

    public void setRetakeMethod(String retakeMethod) {
        this.retakeMethod = retakeMethod;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Includes the chapter list, so printing one item also prints each chapter's own summary.
     */
    @Override
    public String toString() {
        return "CourseContent{" +
                "contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", sequence=" + sequence +
                ", lessonContent=" + lessonContent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike in ChapterContent, the sequence flag comes before the list here; each class keeps its
     * own order, and the constructor below must match this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.retakeMethod);
        dest.writeString(this.attemptSequence);
        dest.writeString(this.contentId);
        dest.writeString(this.contentType);
        dest.writeString(this.version);
        // 0 marks null; 1 is followed by the value, so sequence 2 writes byte 1 then int 2.
        if (this.sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sequence);
        }
        dest.writeTypedList(this.lessonContent);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a mismatch would shift every later read
     * and corrupt the object.
     */
    protected CourseContent(Parcel in) {
        this.retakeMethod = in.readString();
        this.attemptSequence = in.readString();
        this.contentId = in.readString();
        this.contentType = in.readString();
        this.version = in.readString();
        if (in.readByte() == 0) {
            this.sequence = null;
        } else {
            this.sequence = in.readInt();
        }
        // Each chapter is rebuilt by ChapterContent.CREATOR.
        this.lessonContent = in.createTypedArrayList(ChapterContent.CREATOR);
    }

    /**
     * Used by Android and by CourseMappingDetail to rebuild content items from a parcel.
     */
    public static final Creator<CourseContent> CREATOR = new Creator<CourseContent>() {
        @Override
        public CourseContent createFromParcel(Parcel source) {
            return new CourseContent(source);
        }

        @Override
        public CourseContent[] newArray(int size) {
            return new CourseContent[size];
        }
    };
}
