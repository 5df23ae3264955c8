/*
 * Serializable record pairing a role and level with a summary, plus optional lists of
 * competencies, interview questions and guidance.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input, but id, role, level and summary are
 * required.
 */
@Serializable
data class InterviewTrack(
    val id: String,
    val role: String,
    val level: String,
    val summary: String,
    val competencies: List<String> = emptyList(),
    val questions: List<InterviewQuestion> = emptyList(),
    val negotiationGuidance: List<String> = emptyList(),
    val evaluationDimensions: List<String> = emptyList(),
    val typicalEmployerFocus: String = "",
)
