/*
 * Models a server reply envelope parsed by Gson, with an int responseType, a message string and a
 * "data" payload mapped to InnerData. It is not a Room entity. It is Parcelable, and it nests the
 * InnerData through the Parcel, so the whole parsed reply can be handed between components.
 * toString prints all three fields, with the payload shown through its own toString.
 */
package com.pribebex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pribebex.model.mappingresponse.InnerData;

public class MasterDataResponse implements Parcelable {

    @Expose
    @SerializedName("responseType")
    private int responseType;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * A public field that is also reachable through getInnerData and setInnerData. The JSON key
     * "data" maps here.
     */
    @Expose
    @SerializedName("data")
    public InnerData mInnerData;

    public MasterDataResponse() {
    }

    public InnerData getInnerData() {
        return mInnerData;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setInnerData(InnerData data) {
        this.mInnerData = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    @Override
    public String toString() {
        // Builds the text from the live fields, so a null message or payload prints as "null".
        return "{" +
                "responseType=" + responseType +
                ", message='" + message + '\'' +
                ", mInnerData=" + mInnerData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.responseType);
        dest.writeString(this.message);
        // writeParcelable records InnerData's class name before its contents. A null payload is
        // written as a null marker.
        dest.writeParcelable(this.mInnerData, flags);
    }

    protected MasterDataResponse(Parcel in) {
        this.responseType = in.readInt();
        this.message = in.readString();
        // InnerData's class loader is passed so the recorded class name can be resolved. A null
        // marker comes back as null.
        this.mInnerData = in.readParcelable(InnerData.class.getClassLoader());
    }

    /**
     * Used by Parcel readers to rebuild replies and arrays of them.
     */
    public static final Parcelable.Creator<MasterDataResponse> CREATOR =
            new Parcelable.Creator<MasterDataResponse>() {
                @Override
                public MasterDataResponse createFromParcel(Parcel source) {
                    return new MasterDataResponse(source);
                }

                @Override
                public MasterDataResponse[] newArray(int size) {
                    return new MasterDataResponse[size];
                }
            };
}
