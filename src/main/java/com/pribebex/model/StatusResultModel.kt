package com.pribebex.model

/**
 * Constructed without arguments, Courses starts as an empty list.
 */
data class StatusResultModel(var Courses: List<CourseData> = ArrayList())
