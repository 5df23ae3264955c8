/*
 * Holds one interview question and its answer guidance, read and written through kotlinx
 * serialization.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Decoded input must supply id, type and prompt; any other missing field becomes empty.
 */
@Serializable
data class InterviewQuestion(
    val id: String,
    val type: String,
    val prompt: String,
    val modelAnswer: String = "",
    val evaluationPoints: List<String> = emptyList(),
    val commonMistakes: List<String> = emptyList(),
)
