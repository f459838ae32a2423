/*
 * Bundles one MappingData and one ChapterViewModel as embedded Room columns in a single row type,
 * and moves the pair between Android components through a Parcel, writing and reading the two
 * parts in the same fixed order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;

@Entity
public class ChapterEmbedData implements Parcelable {
	/**
	 * Embedded, so MappingData's columns are flattened into this row rather than stored as a
	 * separate reference.
	 */
	@Embedded
	@NonNull
	private MappingData mMappingData;

	@Embedded
	@NonNull
	private ChapterViewModel mChapter;

	public ChapterEmbedData() {
	}

	@NonNull
	public ChapterViewModel getChapter() {
		return mChapter;
	}

	@NonNull
	public MappingData getMappingData() {
		return mMappingData;
	}

	public void setChapter(@NonNull ChapterViewModel mChapter) {
		this.mChapter = mChapter;
	}

	public void setMappingData(@NonNull MappingData mMappingData) {
		this.mMappingData = mMappingData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mapping data goes first and the chapter second; the Parcel constructor reads them back
		// in this same order, so the two must change together.
		dest.writeParcelable(this.mMappingData, flags);
		dest.writeParcelable(this.mChapter, flags);
	}

	protected ChapterEmbedData(Parcel in) {
		this.mMappingData = in.readParcelable(MappingData.class.getClassLoader());
		this.mChapter = in.readParcelable(ChapterViewModel.class.getClassLoader());
	}

	public static final Parcelable.Creator<ChapterEmbedData> CREATOR = new Parcelable.Creator<ChapterEmbedData>() {
		@Override
		public ChapterEmbedData createFromParcel(Parcel source) {
			return new ChapterEmbedData(source);
		}

		@Override
		public ChapterEmbedData[] newArray(int size) {
			return new ChapterEmbedData[size];
		}
	};
}
