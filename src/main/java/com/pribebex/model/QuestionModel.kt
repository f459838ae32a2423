/*
 * Pairs one quiz question with its list of wrapped answer options.
 */
package com.pribebex.model

class QuestionModel {
    var mQuestion: QuizEmbededData? = null
    var mOption: List<OptionModel>? = null
}
