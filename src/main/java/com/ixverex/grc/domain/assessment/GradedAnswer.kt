package com.ixverex.grc.domain.assessment

import com.ixverex.grc.data.content.Question

/** The result of evaluating a single answer. */
data class GradedAnswer(
    val question: Question,
    val answer: Answer,
    val correct: Boolean,
    val awardedPoints: Int,
    val maxPoints: Int,
    val feedback: String,
)
