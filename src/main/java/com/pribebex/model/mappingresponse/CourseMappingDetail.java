/*
 * Ties a course id and version to its list of content items, filled from JSON by Gson and passed
 * around as a Parcelable. Parceling writes the two strings and then the content list, which nests
 * down through CourseContent, ChapterContent and the quiz classes; the Parcel constructor reads
 * them back in that same order.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data transfer object that represents course mapping details
 */
public class CourseMappingDetail implements Parcelable {
    @Expose
    @SerializedName("courseId")
    private String courseId;

    @Expose
    @SerializedName("courseVersion")
    private String courseVersion;

    /**
     * Mapped from the JSON key courseContent; rebuilt from a parcel through CourseContent.CREATOR,
     * and a null list stays null.
     */
    @Expose
    @SerializedName("courseContent")
    List<CourseContent> mContentList;

    /**
     * Leaves every field null until Gson or a caller fills them.
     */
    public CourseMappingDetail() {}

    public List<CourseContent> getContentList() {
        return mContentList;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    /**
     * Omits courseVersion; the content list prints through CourseContent.toString.
     */
    @Override
    public String toString() {
        return "CourseMappingDetail{" +
                "courseId='" + courseId + '\'' +
                ", mContentList=" + mContentList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseId);
        dest.writeString(this.courseVersion);
        dest.writeTypedList(this.mContentList);
    }

    protected CourseMappingDetail(Parcel in) {
        this.courseId = in.readString();
        this.courseVersion = in.readString();
        this.mContentList = in.createTypedArrayList(CourseContent.CREATOR);
    }

    public static final Creator<CourseMappingDetail> CREATOR = new Creator<CourseMappingDetail>() {
        @Override
        public CourseMappingDetail createFromParcel(Parcel source) {
            return new CourseMappingDetail(source);
        }

        @Override
        public CourseMappingDetail[] newArray(int size) {
            return new CourseMappingDetail[size];
        }
    };
}
