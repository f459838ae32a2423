package com.pribebex.model

import java.util.ArrayList

/**
 * QuizResult and QuizScore default to empty strings, not null, unlike the other text fields.
 */
data class ChapterData (
    var ContentId : String? = null,
    var Version : String? = null,
    var Type : String? = null,
    var Status : String? = null,
    var CreatedOn : String? = null,
    var ModifiedOn : String? = null,
    var QuizResult : String = "",
    var QuizScore : String = "",
    var Quiz: List<QuizDataModel> = ArrayList())
