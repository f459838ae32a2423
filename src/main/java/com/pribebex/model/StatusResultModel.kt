/*
 * Gson maps the JSON "Courses" array into this list, which stays empty when the key is absent.
 */
package com.pribebex.model

import com.google.gson.annotations.SerializedName

data class StatusResultModel(@SerializedName("Courses") var courses: List<CourseData> = ArrayList())
