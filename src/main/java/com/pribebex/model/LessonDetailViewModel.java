/*
 * Describes one lesson that is a Room row in LessonTable keyed by lessonId, a Gson object mapped
 * from exposed JSON keys, and a Parcelable. Its chapters arrive in the JSON "lessonDetail" array
 * and are carried through Parcels, but @Ignore keeps them out of LessonTable. A lesson loaded from
 * Room therefore has a null chapter list unless other code attaches one. The two public sequence
 * strings default to "start" and "random" for objects built by the no-argument constructor,
 * including Gson parses that omit those keys.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity(tableName = "LessonTable")
public class LessonDetailViewModel implements Parcelable {
    /**
     * The Parcel constructor overwrites this default with whatever was written, including null, so
     * the "start" default holds only for objects built by the no-argument constructor.
     */
    @Expose
    @SerializedName("testSequence")
    public String testSequence = "start";
    /**
     * The "random" default follows the same rule as testSequence: a parceled copy carries the
     * sender's value, not this default.
     */
    @Expose
    @SerializedName("lessonSequence")
    public String lessonSequence = "random";
    /**
     * Room requires a non-null String primary key. A second lesson with the same lessonId is the
     * same row.
     */
    @Expose
    @SerializedName("lessonId")
    @NonNull
    @PrimaryKey
    String lessonId;
    @Expose
    @SerializedName("lessonName")
    String lessonName;
    @Expose
    @SerializedName("description")
    String description;
    @Expose
    @SerializedName("isActive")
    boolean isActive;
    @Expose
    @SerializedName("isDeleted")
    boolean isDeleted;
    @Expose
    @SerializedName("createdBy")
    String createdBy;
    @Expose
    @SerializedName("createdOn")
    String createdOn;
    @Expose
    @SerializedName("modifiedBy")
    String modifiedBy;
    /**
     * The JSON key is "version". It is stored and parceled as lessonVersion.
     */
    @Expose
    @SerializedName("version")
    String lessonVersion;
    @Expose
    @SerializedName("lessonDetail")
    @Ignore
    List<ChapterViewModel> mChapterList;

    public LessonDetailViewModel() {
    }

    /**
     * Returns the held list itself, which may be null, so changes made to it by a caller show up
     * in this object.
     */
    public List<ChapterViewModel> getChapterList() {
        return mChapterList;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonSequence() {
        return lessonSequence;
    }

    public String getLessonVersion() {
        return lessonVersion;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getTestSequence() {
        return testSequence;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLessonId(@NonNull String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonSequence(String lessonSequence) {
        this.lessonSequence = lessonSequence;
    }

    public void setLessonVersion(String lessonVersion) {
        this.lessonVersion = lessonVersion;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setTestSequence(String testSequence) {
        this.testSequence = testSequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the LessonDetailViewModel(Parcel) constructor
        // exactly, because a Parcel carries values by position, not by name.
        dest.writeString(this.testSequence);
        dest.writeString(this.lessonSequence);
        dest.writeString(this.lessonId);
        dest.writeString(this.lessonName);
        dest.writeString(this.description);
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeString(this.createdBy);
        dest.writeString(this.createdOn);
        dest.writeString(this.modifiedBy);
        dest.writeString(this.lessonVersion);
        // Written last through each ChapterViewModel's own writeToParcel. A null list is written
        // as length -1, which the reader turns back into null.
        dest.writeTypedList(this.mChapterList);
    }

    /**
     * Reads each value back in write order. The two sequence fields take the parceled values
     * rather than their declared defaults.
     */
    protected LessonDetailViewModel(Parcel in) {
        this.testSequence = in.readString();
        this.lessonSequence = in.readString();
        this.lessonId = in.readString();
        this.lessonName = in.readString();
        this.description = in.readString();
        this.isActive = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.createdBy = in.readString();
        this.createdOn = in.readString();
        this.modifiedBy = in.readString();
        this.lessonVersion = in.readString();
        // Uses ChapterViewModel.CREATOR to rebuild each element into a new ArrayList. It returns
        // null when the writer had a null list.
        this.mChapterList = in.createTypedArrayList(ChapterViewModel.CREATOR);
    }

    public static final Parcelable.Creator<LessonDetailViewModel> CREATOR =
            new Parcelable.Creator<LessonDetailViewModel>() {
                @Override
                public LessonDetailViewModel createFromParcel(Parcel source) {
                    return new LessonDetailViewModel(source);
                }

                @Override
                public LessonDetailViewModel[] newArray(int size) {
                    return new LessonDetailViewModel[size];
                }
            };
}
