package com.pribebex.model

import java.util.ArrayList

/**
 * Contents starts empty; CourseData nests LessonData the same way, one level up.
 */
data class LessonData (
    var LessonId : String? = null,
    var Version : String? = null,
    var Contents: List<ChapterData> = ArrayList()
)
