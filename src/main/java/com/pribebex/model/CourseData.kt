package com.pribebex.model

import java.util.ArrayList

/**
 * Lessons starts as an empty list, so iterating it needs no null check.
 */
data class CourseData (
    var CourseId : String? = null,
    var Version : String? = null,
    var Lessons: List<LessonData> = ArrayList()
)
