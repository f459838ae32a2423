package com.pribebex.model

/**
 * Every field stays null until assigned, and there is no constructor to set them.
 */
class CourseFailData {
    var mCourseId: String? = null
    var mCourseVersion: String? = null
    var mLessonId: String? = null
    var mLessonVersion: String? = null
}
