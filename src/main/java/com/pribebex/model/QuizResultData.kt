/*
 * A quiz answer record that Room stores as a row in QuizResultTable and that can also travel
 * through a Parcel. Each record ties a chosen option to its question, quiz, lesson and course,
 * with the versions of each, plus the user, a status and a creation time. The Parcel form writes
 * the fields in one fixed order in writeToParcel and reads them back in that same order in the
 * Parcel constructor. Those two lists must be changed together.
 */
package com.pribebex.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "QuizResultTable")
class QuizResultData() : Parcelable{
    var courseID: String = ""

    var courseVersion: String = ""

    var lessonID: String = ""

    var lessonVersion: String? = ""

    var quizID: String = ""

    var quizVersion: String = ""

    var questionID: String = ""

    var optionID: String = ""

    var userID: String = ""

    var createdOn: String = ""

    var status: String = ""

    /**
     * Room fills this key when a row is inserted while id is 0. The value is then written to and
     * read from the Parcel like the other fields.
     */
    @PrimaryKey(autoGenerate = true)

    var id: Int =0

    /**
     * This order is the wire format, and the Parcel constructor must read the fields in exactly
     * this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(quizID)
        dest.writeString(questionID)
        dest.writeString(lessonID)
        dest.writeString(optionID)
        dest.writeString(courseID)
        dest.writeString(userID)
        dest.writeString(status)
        dest.writeString(createdOn)
        dest.writeString(courseVersion)
        dest.writeString(lessonVersion)
        dest.writeString(quizVersion)
    }

    override fun describeContents(): Int = 0

    /**
     * The fields are read in the order writeToParcel wrote them. lessonVersion is the only field
     * kept nullable, so a null written there comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        quizID = parcel.readString().toString()
        questionID = parcel.readString().toString()
        lessonID = parcel.readString().toString()
        optionID = parcel.readString().toString()
        courseID = parcel.readString().toString()
        userID = parcel.readString().toString()
        status = parcel.readString().toString()
        createdOn = parcel.readString().toString()
        courseVersion = parcel.readString().toString()
        lessonVersion = parcel.readString()
        quizVersion = parcel.readString().toString()
    }

    /**
     * Parcelable uses this companion to rebuild records and arrays of records from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<QuizResultData> {
        override fun createFromParcel(parcel: Parcel): QuizResultData {
            return QuizResultData(parcel)
        }

        override fun newArray(size: Int): Array<QuizResultData?> {
            return arrayOfNulls(size)
        }
    }
}
