/*
 * Holds one course group as a Room row in CourseGroupTable keyed by courseGroupId, and carries it
 * through a Parcel as nine values in a fixed order. Its string form is just the id.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "CourseGroupTable")
public class CourseGroup implements Parcelable {
	@NonNull
	@PrimaryKey
	String courseGroupId;
	String courseGroupName;
	boolean isActive;
	boolean isDeleted;
	String createdBy;
	String createdOn;
	String modifiedBy;
	String modifiedOn;
	boolean isSelected = false;

	public String getCourseGroupId() {
		return courseGroupId;
	}

	public String getCourseGroupName() {
		return courseGroupName;
	}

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

	public boolean isActive() {
		return isActive;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setActive(boolean active) {
		isActive = active;
	}

	public void setCourseGroupId(String courseGroupId) {
		this.courseGroupId = courseGroupId;
	}

	public void setCourseGroupName(String courseGroupName) {
		this.courseGroupName = courseGroupName;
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

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public CourseGroup() {
	}

	@Override
	public String toString() {
		return courseGroupId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.courseGroupId);
		dest.writeString(this.courseGroupName);
		dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
		dest.writeString(this.createdBy);
		dest.writeString(this.createdOn);
		dest.writeString(this.modifiedBy);
		dest.writeString(this.modifiedOn);
		dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
	}

	protected CourseGroup(Parcel in) {
		this.courseGroupId = in.readString();
		this.courseGroupName = in.readString();
		// Any nonzero byte reads as true.
		this.isActive = in.readByte() != 0;
		this.isDeleted = in.readByte() != 0;
		this.createdBy = in.readString();
		this.createdOn = in.readString();
		this.modifiedBy = in.readString();
		this.modifiedOn = in.readString();
		this.isSelected = in.readByte() != 0;
	}

	public static final Parcelable.Creator<CourseGroup> CREATOR = new Parcelable.Creator<CourseGroup>() {
		@Override
		public CourseGroup createFromParcel(Parcel source) {
			return new CourseGroup(source);
		}

		@Override
		public CourseGroup[] newArray(int size) {
			return new CourseGroup[size];
		}
	};
}
