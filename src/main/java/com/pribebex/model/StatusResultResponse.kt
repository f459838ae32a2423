/*
 * A Gson-mapped response envelope in which message and responseType can only be set from inside
 * the class, which Gson does through reflection.
 */
package com.pribebex.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatusResultResponse {
    @Expose
    @SerializedName("message")
    var message: String? = null
        private set

    @Expose
    @SerializedName("responseType")
    var responseType = 0
        private set

    /**
     * Because the type is Any, Gson fills this with generic maps, lists or primitives that callers
     * must convert.
     */
    @Expose
    @SerializedName("data")
    var mInnerData: Any? = null
}
