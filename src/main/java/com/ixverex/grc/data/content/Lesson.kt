package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Rich lesson content model.
 *
 * Each lesson provides structured knowledge transfer including:
 * - Learning objectives
 * - Detailed theory sections
 * - Practical examples and scenarios
 * - An optional hands-on exercise
 * - Assessment questions
 * - References
 */
@Serializable
data class Lesson(
    val id: String,
    val moduleId: String,
    val topic: String,
    val subtopic: String = "",
    val title: String,
    val summary: String = "",
    val difficulty: Difficulty = Difficulty.INTERMEDIATE,
    val objectives: List<String> = emptyList(),
    val estimatedMinutes: Int = 45,
    val sections: List<ContentSection> = emptyList(),
    val examples: List<LessonExample> = emptyList(),
    val practicalExercise: PracticalExercise? = null,
    val assessmentQuestionIds: List<String> = emptyList(),
    val references: List<String> = emptyList(),
    val competencyDomain: String = "",
    val version: String = "1.0.0",
    val lastReviewed: String = "2026-01-15",
    val tags: List<String> = emptyList(),
)
