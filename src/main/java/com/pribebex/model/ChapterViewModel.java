/*
 * Describes one chapter document for three uses at once: Gson fills it from JSON through the
 * @SerializedName keys, Room stores it in ChapterTable keyed by chapterId, and a Parcel carries it
 * between components. It also holds live UI references and an RxJava Disposable, all transient and
 * @Ignore, so neither Room nor Gson's default rules touch them; the progress tracker sets the
 * disposable and reads the views while it polls a download. Only sixteen plain fields travel
 * through the Parcel, in a fixed write and read order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.disposables.Disposable;

@Entity(indices = {@Index(value = {"chapterId", "version"},
		unique = true)}, tableName = "ChapterTable")
public class ChapterViewModel implements Parcelable {

	// Read from the JSON key "libraryId" but stored under the column chapterId, so the server name
	// and the database name can change independently.
	@ColumnInfo(name = "chapterId")
	@SerializedName("libraryId")
	@Expose
	@PrimaryKey
	@NonNull
	String chapterId;

	@ColumnInfo(name = "chapterName")
	@SerializedName("name")
	@Expose
	String chapterName;

	@SerializedName("docName")
	@Expose
	String docName;

	// @Ignore keeps it out of the table and it has no JSON key, so it is only set by code or
	// restored from a Parcel.
	@Ignore
	int lessonSequence;

	@SerializedName("docType")
	@Expose
	String docType;

	@SerializedName("version")
	@Expose
	String version;

	@SerializedName("docUrl")
	@Expose
	String webLink;

	// No @Expose or @SerializedName, so a Gson set to require @Expose skips it; Room still stores
	// it as a column.
	String storageLink;

	@SerializedName("isActive")
	@Expose
	boolean isActive;

	@SerializedName("isDeleted")
	@Expose
	boolean isDeleted;

	@SerializedName("createdBy")
	@Expose
	String createdBy;

	@SerializedName("createdOn")
	@Expose
	String createdOn;

	@SerializedName("modifiedBy")
	@Expose
	String modifiedBy;

	@SerializedName("modifiedOn")
	@Expose
	String modifiedOn;

	// Key for the live download: the tracker turns it into a string to look up the download map,
	// and also asks the chapter access for a saved percentage under it.
	long downloadID;

	@NonNull
	public String getChapterId() {
		return chapterId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getDocName() {
		return docName;
	}

	public String getDocType() {
		return docType;
	}

	public long getDownloadID() {
		return downloadID;
	}

	public int getLessonSequence() {
		return lessonSequence;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getStorageLink() {
		return storageLink;
	}

	public String getVersion() {
		return version;
	}

	public String getWebLink() {
		return webLink;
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

	public void setChapterId(@NonNull String chapterId) {
		this.chapterId = chapterId;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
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

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public void setDownloadID(long downloadID) {
		this.downloadID = downloadID;
	}

	public void setLessonSequence(int lessonSequence) {
		this.lessonSequence = lessonSequence;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setStorageLink(String storageLink) {
		this.storageLink = storageLink;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	// Transient and @Ignore: the tracker shows progress here, and since it is not parcelled a copy
	// from a Parcel has no bar.
	@Ignore
	transient ProgressBar mProgressBar;

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public void setProgressBar(ProgressBar mProgressBar) {
		this.mProgressBar = mProgressBar;
	}

	@Ignore
	transient Disposable mDisposable;

	public Disposable getDisposable() {
		return mDisposable;
	}

	public void setDisposable(Disposable disposable) {
		this.mDisposable = disposable;
	}

	// Stored by Room and exposed to Gson, but not written to the Parcel, so a chapter rebuilt from
	// a Parcel has this as null.
	@Expose
	@SerializedName("downloadingPercentage")
	Integer downloadingPercentage;

	@Ignore
	transient  TextView chapterTitle;
	@Ignore
	transient  TextView percentageTextView;
	@Ignore
	transient  ImageView tickImageView;

	public TextView getChapterTitle() {
		return chapterTitle;
	}

	public void setChapterTitle(TextView chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	public TextView getPercentageTextView() {
		return percentageTextView;
	}

	public void setPercentageTextView(TextView percentageTextView) {
		this.percentageTextView = percentageTextView;
	}

	public ImageView getTickImageView() {
		return tickImageView;
	}

	public void setTickImageView(ImageView tickImageView) {
		this.tickImageView = tickImageView;
	}

	// Compared against the strings "8" and "4" by the progress tracker, which writes "8" here once
	// a chapter reaches 100 percent; it is parcelled as the last value.
	String downloadingStatus;

	public Integer getDownloadingPercentage() {
		return downloadingPercentage;
	}

	public String getDownloadingStatus() {
		return downloadingStatus;
	}

	public void setDownloadingStatus(String downloadingStatus) {
		this.downloadingStatus = downloadingStatus;
	}

	public void setDownloadingPercentage(Integer downloadingPercentage) {
		this.downloadingPercentage = downloadingPercentage;
	}

	public ChapterViewModel() {
	}
	// Each constant carries a fixed integer code returned by getLevelCode: COMPLETE 1, FAIL 2,
	// PENDING 3.
	public enum DOWNLOADING {
		COMPLETE(1),
		FAIL(2),
		PENDING(3);
		private final int levelCode;


		DOWNLOADING(int levelCode) {
			this.levelCode = levelCode;
		}

		public int getLevelCode() {

			return this.levelCode;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chapterId);
		dest.writeString(this.chapterName);
		dest.writeString(this.docName);
		dest.writeInt(this.lessonSequence);
		dest.writeString(this.docType);
		dest.writeString(this.version);
		dest.writeString(this.webLink);
		dest.writeString(this.storageLink);
		dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
		dest.writeString(this.createdBy);
		dest.writeString(this.createdOn);
		dest.writeString(this.modifiedBy);
		dest.writeString(this.modifiedOn);
		dest.writeLong(this.downloadID);
		dest.writeString(this.downloadingStatus);
	}

	protected ChapterViewModel(Parcel in) {
		this.chapterId = in.readString();
		this.chapterName = in.readString();
		this.docName = in.readString();
		this.lessonSequence = in.readInt();
		this.docType = in.readString();
		this.version = in.readString();
		this.webLink = in.readString();
		this.storageLink = in.readString();
		// Any nonzero byte reads as true, matching the 1 written for true.
		this.isActive = in.readByte() != 0;
		this.isDeleted = in.readByte() != 0;
		this.createdBy = in.readString();
		this.createdOn = in.readString();
		this.modifiedBy = in.readString();
		this.modifiedOn = in.readString();
		this.downloadID = in.readLong();
		this.downloadingStatus = in.readString();
	}

	public static final Parcelable.Creator<ChapterViewModel> CREATOR = new Parcelable.Creator<ChapterViewModel>() {
		@Override
		public ChapterViewModel createFromParcel(Parcel source) {
			return new ChapterViewModel(source);
		}

		@Override
		public ChapterViewModel[] newArray(int size) {
			return new ChapterViewModel[size];
		}
	};
}
