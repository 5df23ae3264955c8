/*
 * Describes one capstone exercise as a serializable value: identity, difficulty, scenario text,
 * list sections for objectives through evaluation, and optional solution, feedback, time and
 * domain text.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization treats properties with defaults as optional on decoding, so input needs
 * only the first five fields; missing lists become empty, strings empty, and estimatedHours
 * becomes 6.
 */
@Serializable
data class CapstoneProject(
    val id: String,
    val title: String,
    val difficulty: Difficulty,
    val background: String,
    val scope: String,
    val objectives: List<String> = emptyList(),
    val startingInformation: List<String> = emptyList(),
    val activities: List<String> = emptyList(),
    val deliverables: List<String> = emptyList(),
    val evaluationCriteria: List<String> = emptyList(),
    val modelSolution: String = "",
    val managementFeedback: String = "",
    val estimatedHours: Int = 6,
    val competencyDomain: String = ""
)
