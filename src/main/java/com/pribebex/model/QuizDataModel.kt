package com.pribebex.model

/**
 * As a data class, equality compares both QuestionId and OptionId.
 */
data class QuizDataModel (
    var QuestionId : String? = null,
    var OptionId : String? = null
)
