/*
 * Pairs one option with flags for its selected, correct and wrong states.
 */
package com.pribebex.model

class OptionModel {

    var option: OptionEmbededData? = null
    var isSelect: Boolean = false
    var isCorrect: Boolean = false
    var isWrong: Boolean = false
}
