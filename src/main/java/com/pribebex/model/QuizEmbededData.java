/*
 * Carries one quiz together with one of its questions in a single Parcelable. The quiz's name,
 * type, typeID and version sit beside questionID, questionName and the isActive and isMandotory
 * flags. It has no Room annotations, so it is only a carrier that writeToParcel and the Parcel
 * constructor serialize in one fixed order.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizEmbededData implements Parcelable {

    /**
     * All six strings default to null, and both flags default to false, until they are set.
     */
    public String name, type,typeID,version,questionID,questionName;
    public boolean isActive,isMandotory;

    /**
     * Returns the same static CREATOR that the Parcel framework uses, for callers that want it
     * through a getter.
     */
    public static Creator<QuizEmbededData> getCREATOR() {
        return CREATOR;
    }

    public String getName() {
        return name;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getType() {
        return type;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getVersion() {
        return version;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isMandotory() {
        return isMandotory;
    }

    public void setActive(boolean active) {
        isActive = active;
    }


    public void setMandotory(boolean mandotory) {
        isMandotory = mandotory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings first and then the two flag bytes, isActive before isMandotory. The
     * Parcel constructor reads the same order, so swapping either side alone would exchange the
     * two flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.typeID);
        dest.writeString(this.version);
        dest.writeString(this.questionID);
        dest.writeString(this.questionName);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMandotory ? (byte) 1 : (byte) 0);
    }

    public QuizEmbededData() {
    }

    protected QuizEmbededData(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.typeID = in.readString();
        this.version = in.readString();
        this.questionID = in.readString();
        this.questionName = in.readString();
        // A byte of 0 gives false, and any other byte gives true.
        this.isActive = in.readByte() != 0;
        this.isMandotory = in.readByte() != 0;
    }

    public static final Creator<QuizEmbededData> CREATOR = new Creator<QuizEmbededData>() {
        @Override
        public QuizEmbededData createFromParcel(Parcel source) {
            return new QuizEmbededData(source);
        }

        @Override
        public QuizEmbededData[] newArray(int size) {
            return new QuizEmbededData[size];
        }
    };
}
