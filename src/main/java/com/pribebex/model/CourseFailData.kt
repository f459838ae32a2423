package com.pribebex.model

/**
 * Every field stays null until assigned. As a data class, two entries for the same course and
 * lesson are equal, so duplicates can be dropped.
 */
data class CourseFailData(
    var mCourseId: String? = null,
    var mCourseVersion: String? = null,
    var mLessonId: String? = null,
    var mLessonVersion: String? = null
)
