/*
 * Holds quiz summaries from the quizzes key of InnerData, filled by Gson from JSON. Unlike
 * QuizContent, it is a plain class rather than a Parcelable.
 */
package com.pribebex.model.mappingresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents quiz details from the response
 */

public class Quizzes {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("version")
    public Double version;

    @Expose
    @SerializedName("quizId")
    public String quizId;

    @Expose
    @SerializedName("quizQuestions")
    public List<QuizQuestionsContent> quizQuestions;


}
