/*
 * Holds one quiz's name, type, version and pass grade as a Room row in QuizTable keyed by typeID,
 * and lets the object be passed through a Parcel. getQuizID and setQuizID read and write typeID,
 * so the quiz key and typeID are the same value. All five values, passGrade included, are kept as
 * strings.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "QuizTable")
public class QuizData implements Parcelable {

    @PrimaryKey
    @NonNull
    public String typeID;  //QuizID
    public String name;
    public String type;
    public String version;
    public String passGrade;

    public String getName() {
        return name;
    }

    public String getPassGrade() {
        return passGrade;
    }

    public String getQuizID() {
        return typeID;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPassGrade(String passGrade) {
        this.passGrade = passGrade;
    }

    public void setQuizID(String typeID) {
        this.typeID = typeID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes typeID, type, name, version and passGrade in this order. The Parcel constructor reads the same
     * sequence, so a new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeID);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.version);
        dest.writeString(this.passGrade);

    }

    public QuizData() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them. Any string written as null
     * comes back null.
     */
    protected QuizData(Parcel in) {
        this.typeID = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.version = in.readString();
        this.passGrade = in.readString();
    }

    /**
     * The Parcel framework finds this static CREATOR field to rebuild QuizData objects and arrays.
     */
    public static final Creator<QuizData> CREATOR = new Creator<QuizData>() {
        @Override
        public QuizData createFromParcel(Parcel source) {
            return new QuizData(source);
        }

        @Override
        public QuizData[] newArray(int size) {
            return new QuizData[size];
        }
    };
}
