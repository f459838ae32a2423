/*
 * Groups the lists that make up a course mapping response, namely courses, lessons, chapters,
 * course mapping details and quizzes, each filled by Gson from its JSON key. As a Parcelable it
 * writes the course, lesson, chapter and mapping lists in a fixed order and rebuilds each one with
 * its element class's CREATOR. The mapping list carries the nested course structure down to answer
 * options.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribebex.model.ChapterViewModel;
import com.pribebex.model.CourseViewModel;
import com.pribebex.model.LessonDetailViewModel;

import java.util.List;

/**
 * Represents mapping details inner data
 */

public class InnerData implements Parcelable {

    @Expose
    @SerializedName("quizzes")
    List<Quizzes> quizzes;
    @Expose
    @SerializedName("courses")
    List<CourseViewModel> courses;
    @Expose
    @SerializedName("lessons")
    List<LessonDetailViewModel> lessons;
    @Expose
    @SerializedName("chapters")
    List<ChapterViewModel> chapters;
    /**
     * Each entry pairs a course id with its content tree; see CourseMappingDetail.
     */
    @Expose
    @SerializedName("courseMappingDetails")
    List<CourseMappingDetail> courseMappingDetails;

    public InnerData() {}

    /**
     * @return The chapters
     */
    public List<ChapterViewModel> getChapters() {
        return chapters;
    }

    /**
     * @return The courseMappingDetails
     */
    public List<CourseMappingDetail> getCourseMappingDetails() {
        return courseMappingDetails;
    }

    /**
     * @return The courses
     */
    public List<CourseViewModel> getCourses() {
        return courses;
    }

    /**
     * @return The lessons
     */
    public List<LessonDetailViewModel> getLessons() {
        return lessons;
    }

    public void setChapters(List<ChapterViewModel> chapters) {
        this.chapters = chapters;
    }

    public void setCourseMappingDetails(List<CourseMappingDetail> courseMappingDetails) {
        this.courseMappingDetails = courseMappingDetails;
    }

    public void setCourses(List<CourseViewModel> courses) {
        this.courses = courses;
    }

    public void setLessons(List<LessonDetailViewModel> lessons) {
        this.lessons = lessons;
    }


    /**
     * Prints four lists under the label Data, each through its elements' own toString.
     */
    @Override
    public String toString() {
        return "Data{" +
                "courses=" + courses +
                ", lessons=" + lessons +
                ", chapters=" + chapters +
                ", courseMappingDetails=" + courseMappingDetails +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order courses, lessons, chapters, mapping details is the contract with the Parcel
     * constructor below; both must change together or the reads shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.courses);
        dest.writeTypedList(this.lessons);
        dest.writeTypedList(this.chapters);
        dest.writeTypedList(this.courseMappingDetails);
    }

    /**
     * Each list is rebuilt with its element class's CREATOR; a list written as null comes back
     * null.
     */
    protected InnerData(Parcel in) {
        this.courses = in.createTypedArrayList(CourseViewModel.CREATOR);
        this.lessons = in.createTypedArrayList(LessonDetailViewModel.CREATOR);
        this.chapters = in.createTypedArrayList(ChapterViewModel.CREATOR);
        this.courseMappingDetails = in.createTypedArrayList(CourseMappingDetail.CREATOR);
    }

    /**
     * Android looks this field up by name to recreate the object from a parcel.
     */
    public static final Creator<InnerData> CREATOR = new Creator<InnerData>() {
        @Override
        public InnerData createFromParcel(Parcel source) {
            return new InnerData(source);
        }

        @Override
        public InnerData[] newArray(int size) {
            return new InnerData[size];
        }
    };
}
