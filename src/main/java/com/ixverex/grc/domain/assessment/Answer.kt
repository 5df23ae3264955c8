package com.ixverex.grc.domain.assessment

/** A recorded answer to a single question. */
data class Answer(
    val questionId: String,
    val selectedOptionIds: List<String> = emptyList(),
    val numericResponse: Double? = null,
    val matchMapping: Map<String, String> = emptyMap(),
    val freeText: String = "",
    val timeSpentSeconds: Int = 0
)
