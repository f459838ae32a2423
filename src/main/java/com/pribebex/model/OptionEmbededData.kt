/*
 * Holds one answer option of a quiz question so Android can pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * with isCorrect stored as a single byte of 1 or 0. The CREATOR companion calls that constructor
 * to rebuild each instance.
 */
package com.pribebex.model

import android.os.Parcel
import android.os.Parcelable

public class OptionEmbededData() : Parcelable {

    public var quizID: String? = null
    public var questionID: String? = null
    public var optionName: String? = null
    public var optionID: String? = null
    public var explanation: String? = null
    public var isCorrect: Boolean = false


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quizID)
        dest.writeString(questionID)
        dest.writeString(optionName)
        dest.writeString(optionID)
        dest.writeString(explanation)
        dest.writeByte(if (isCorrect) 1 else 0)
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionEmbededData> {
        override fun createFromParcel(parcel: Parcel): OptionEmbededData {
            return OptionEmbededData(parcel)
        }

        override fun newArray(size: Int): Array<OptionEmbededData?> {
            return arrayOfNulls(size)
        }
    }

    public constructor(`in`: Parcel) : this() {
        quizID = `in`.readString()
        questionID = `in`.readString()
        optionName = `in`.readString()
        optionID = `in`.readString()
        explanation = `in`.readString()
        // Any non-zero byte reads back as true.
        isCorrect = `in`.readByte() != 0.toByte()
    }


}
