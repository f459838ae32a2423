/*
 * Gson-mapped root of the tree: a course id and version over its lessons, which hold chapter
 * entries.
 */
package com.pribebex.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CourseData (
    @SerializedName("CourseId") var courseId : String? = null,
    @SerializedName("Version") var version : String? = null,
    @SerializedName("Lessons") var lessons: List<LessonData> = ArrayList()
)
