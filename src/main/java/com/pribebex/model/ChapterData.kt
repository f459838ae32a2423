/*
 * Gson-mapped entry for one content item in a lesson. It holds the item's metadata, its quiz
 * result and score, and the question and option id pairs for its quiz.
 */
package com.pribebex.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * quizResult, quizScore and quiz default to empty values, while every other field defaults to
 * null.
 */
data class ChapterData (
    @SerializedName("ContentId") var contentId : String? = null,
    @SerializedName("Version") var version : String? = null,
    @SerializedName("Type") var type : String? = null,
    @SerializedName("Status") var status : String? = null,
    @SerializedName("CreatedOn") var createdOn : String? = null,
    @SerializedName("ModifiedOn") var modifiedOn : String? = null,
    @SerializedName("QuizResult") var quizResult : String = "",
    @SerializedName("QuizScore") var quizScore : String = "",
    @SerializedName("Quiz") var quiz: List<QuizDataModel> = ArrayList())
