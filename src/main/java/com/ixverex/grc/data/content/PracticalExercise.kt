/*
 * Serializable practical exercise: only title and brief are required; the other fields have
 * defaults, so input may omit them.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class PracticalExercise(
    val title: String,
    val brief: String,
    val steps: List<String> = emptyList(),
    val deliverable: String = "",
    val evaluationCriteria: List<String> = emptyList(),
    val estimatedMinutes: Int = 30,
)
