/*
 * Serializable answer option; an option is marked wrong unless correct is given as true.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class QuestionOption(
    val id: String,
    val text: String,
    val correct: Boolean = false,
    val rationale: String = "",
)
