/*
 * Gson-mapped pair that links a question id to an option id.
 */
package com.pribebex.model

import com.google.gson.annotations.SerializedName

data class QuizDataModel (
    @SerializedName("QuestionId") var questionId : String? = null,
    @SerializedName("OptionId") var optionId : String? = null
)
