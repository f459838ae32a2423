/*
 * Fields are set only by Gson deserialization, because the class has no setters or constructors. A
 * missing key leaves responseType at 0, and message and data null.
 */
package com.pribebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope of the list endpoints: a numeric responseType, a message, and the items under
 * the JSON key "data".
 */
public class BaseResponse<T> {

    @Expose
    @SerializedName("responseType")
    private int responseType;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<T> data;

    public int getResponseType() {
        return responseType;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
