/*
 * Holds one course record that plays three roles: a Room row in CourseTable tied to a CourseGroup
 * row through fkCourseGroupId, a Gson-mapped object whose @Expose fields use the JSON keys in
 * @SerializedName, and a Parcelable that carries the stored fields between Android components. It
 * also keeps transient handles to a download Disposable and to the progress bar, text views and
 * chip showing the course, so code driving a download can reach its views through the course
 * itself. Room ignores those handles, the Parcel methods do not write them, and Gson skips
 * transient fields by default. Any copy rebuilt from the database, a Parcel or JSON therefore
 * starts with all of them null.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.android.material.chip.Chip;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.disposables.Disposable;

/**
 * The foreign key points fkCourseGroupId at CourseGroup.courseGroupId. The named index on that
 * child column lets SQLite find a group's courses without scanning the whole table when it checks
 * the key.
 */
@Entity(
        tableName = "CourseTable",
        foreignKeys = @ForeignKey(
                entity = CourseGroup.class,
                parentColumns = "courseGroupId",
                childColumns = "fkCourseGroupId"
        ),
        indices = {@Index(value = "fkCourseGroupId", name = "fkCourseGroupId_index")}
)
public class CourseViewModel implements Parcelable {
    // Room requires a non-null String primary key. setCourseId and setCourse_ID both write this
    // same field, so either one changes the row's identity.
    @Expose
    @NonNull
    @PrimaryKey
    @SerializedName("courseId")
    String courseId;
    @Expose
    @SerializedName("courseName")
    String courseName;
    // The JSON key is courseGroupId but the table column is fkCourseGroupId, and the foreign key
    // and index above refer to that column name.
    @Expose
    @SerializedName("courseGroupId")
    @ColumnInfo(name = "fkCourseGroupId")
    String fkCourseGroupId;
    @Expose
    @SerializedName("isActive")
    boolean isActive;
    @Expose
    @SerializedName("isDeleted")
    boolean isDeleted;
    // Gson builds the object through the no-argument constructor, so these defaults survive when
    // the JSON omits the key. A new course starts as not downloaded and new-arrived.
    @Expose
    @SerializedName("isDownload")
    boolean isDownload = false;
    @Expose
    @SerializedName("isNewArrived")
    boolean isNewArrived = true;
    @Expose
    @SerializedName("createdOn")
    String createdOn;
    @Expose
    @SerializedName("modifiedBy")
    String modifiedBy;
    @Expose
    @SerializedName("modifiedOn")
    String modifiedOn;
    // The JSON key is "version". getVersion/getCourseVersion and setVersion/setCourseVersion read
    // and write this single field.
    @Expose
    @SerializedName("version")
    String courseVersion;
    // Carries no @Expose, so a Gson set to exposed-only fields neither fills nor emits it. Room
    // still stores it and it is still parceled.
    String companyName;

    // A boxed Integer, so the column and the field can both hold null. Reads go through
    // getDownloadPercentage, which turns null into 0.
    Integer downloadPercentage = 0;

    // @Ignore keeps these out of the table and transient keeps them out of Gson. They hold live
    // views and a subscription, so they are valid only while that UI and that download exist.
    @Ignore
    transient Disposable mDisposable;
    @Ignore
    transient ProgressBar mProgressBar;
    @Ignore
    transient TextView formNameTextView;
    @Ignore
    transient TextView downloadingFileStatus;
    @Ignore
    transient Chip newArrivedChip;

    public CourseViewModel() {
    }

    public String getCompanyName() {
        return companyName;
    }

    @NonNull
    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    // Alias of getCourseId, reading the same field.
    public String getCourse_ID() {
        return courseId;
    }

    public String getCourse_Name() {
        return courseName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public Integer getDownloadPercentage() {
        // Maps null to 0 so callers can unbox safely. For example, a copy read from a Parcel whose
        // null flag byte was 0 returns 0 here instead of throwing.
        return downloadPercentage == null ? 0 : downloadPercentage;
    }

    public TextView getDownloadingFileStatusTextView() {
        return downloadingFileStatus;
    }

    public String getFkCourseGroupId() {
        return fkCourseGroupId;
    }

    public TextView getFormNameTextView() {
        return formNameTextView;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public Chip getNewArrivedChip() {
        return newArrivedChip;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public String getVersion() {
        return courseVersion;
    }

    public Disposable getDisposable() {
        return mDisposable;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isNewArrived() {
        return isNewArrived;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCourseId(@NonNull String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

    public void setCourse_ID(@NonNull String courseId) {
        this.courseId = courseId;
    }

    public void setCourse_Name(String courseName) {
        this.courseName = courseName;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setDownloadPercentage(Integer downloadPercentage) {
        this.downloadPercentage = downloadPercentage;
    }

    public void setDownloadingFileStatusTextView(TextView downloadingFileStatus) {
        this.downloadingFileStatus = downloadingFileStatus;
    }

    public void setFkCourseGroupId(String fkCourseGroupId) {
        this.fkCourseGroupId = fkCourseGroupId;
    }

    public void setFormNameTextView(TextView formNameTextView) {
        this.formNameTextView = formNameTextView;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setNewArrived(boolean newArrived) {
        isNewArrived = newArrived;
    }

    public void setNewArrivedChip(Chip newArrivedChip) {
        this.newArrivedChip = newArrivedChip;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public void setVersion(String version) {
        this.courseVersion = version;
    }

    public void setDisposable(Disposable disposable) {
        this.mDisposable = disposable;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns only the id, so a course shown through String.valueOf or string concatenation
        // displays its courseId.
        return courseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CourseViewModel(Parcel) field for
        // field. Adding, removing or reordering one call without the same change there shifts
        // every later value.
        dest.writeString(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.fkCourseGroupId);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeByte((byte) (this.isDownload ? 1 : 0));
        dest.writeByte((byte) (this.isNewArrived ? 1 : 0));
        dest.writeString(this.createdOn);
        dest.writeString(this.modifiedBy);
        dest.writeString(this.modifiedOn);
        dest.writeString(this.courseVersion);
        dest.writeString(this.companyName);
        // A marker byte comes before the optional int: 0 means null with nothing after it, and 1
        // means an int follows. A value of 45 is written as byte 1 then int 45.
        if (this.downloadPercentage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.downloadPercentage);
        }
    }

    // Rebuilds only the persisted fields. The Disposable and view handles stay null, so they must
    // be set again after unparceling.
    protected CourseViewModel(Parcel in) {
        this.courseId = in.readString();
        this.courseName = in.readString();
        this.fkCourseGroupId = in.readString();
        this.isActive = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isDownload = in.readByte() != 0;
        this.isNewArrived = in.readByte() != 0;
        this.createdOn = in.readString();
        this.modifiedBy = in.readString();
        this.modifiedOn = in.readString();
        this.courseVersion = in.readString();
        this.companyName = in.readString();
        // Reads the marker written by writeToParcel. Only when it is nonzero does an int follow,
        // so the read of the int must stay inside this branch.
        if (in.readByte() == 0) {
            this.downloadPercentage = null;
        } else {
            this.downloadPercentage = in.readInt();
        }
    }

    // The Android Parcel machinery looks up this static CREATOR to rebuild instances and typed
    // arrays.
    public static final Parcelable.Creator<CourseViewModel> CREATOR =
            new Parcelable.Creator<CourseViewModel>() {
                @Override
                public CourseViewModel createFromParcel(Parcel source) {
                    return new CourseViewModel(source);
                }

                @Override
                public CourseViewModel[] newArray(int size) {
                    return new CourseViewModel[size];
                }
            };
}
