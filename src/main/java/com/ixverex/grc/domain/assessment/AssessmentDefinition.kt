package com.ixverex.grc.domain.assessment

import com.ixverex.grc.data.content.Question

/** Describes one assessment. */
data class AssessmentDefinition(
    val id: String,
    val title: String,
    val description: String,
    val kind: String,
    val domain: String,
    val questionCount: Int,
    val timeLimitMinutes: Int,
    val passMark: Int,
    val tags: List<String> = emptyList(),
    /** Chooses the question pool for this assessment from the given questions. */
    val poolSelector: (List<Question>) -> List<Question> = { it }
)
