/*
 * Holds one quiz question as a serializable record, with answer options and correct option ids,
 * match pairs, an optional numeric answer, and explanation and reference text.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * When decoding, id, domain, topic, type and stem must be present because they have no defaults,
 * while any omitted field takes its default.
 */
@Serializable
data class Question(
    val id: String,
    val domain: String,
    val topic: String,
    val type: QuestionType,
    val difficulty: Difficulty = Difficulty.INTERMEDIATE,
    val stem: String,
    val options: List<QuestionOption> = emptyList(),
    val correctOptionIds: List<String> = emptyList(),
    val explanation: String = "",
    val whyOthersWrong: Map<String, String> = emptyMap(),
    val frameworkRef: String = "",
    val learningObjective: String = "",
    val revisionRef: String = "",
    val points: Int = 1,
    val matchPairs: List<MatchPair> = emptyList(),
    val numericAnswer: NumericAnswer? = null,
    /** Reference model answer. */
    val modelAnswer: String = "",
    val sector: String = "",
    val tags: List<String> = emptyList(),
)
