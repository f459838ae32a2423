/*
 * Middle level of the Gson tree: one lesson's id and version, with its ChapterData entries.
 */
package com.pribebex.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class LessonData (
    @SerializedName("LessonId") var lessonId : String? = null,
    @SerializedName("Version") var version : String? = null,
    @SerializedName("Contents") var contents: List<ChapterData> = ArrayList()
)
