package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * A curriculum module — a thematic grouping of lessons aligned to a
 * competency domain.
 * Modules define where a lesson lives in the learning journey and in which
 * advanced-mode sequence it appears.
 */
@Serializable
data class CurriculumModule(
    val id: String,
    val order: Int,
    val title: String,
    val subtitle: String = "",
    val description: String = "",
    val iconKey: String = "shield",
    val estimatedMinutes: Int = 180,
    /** Competency domain id. */
    val competencyDomain: String = "",
    /** Lessons in the default (standard) mode, by lesson id. */
    val lessonIds: List<String> = emptyList(),
    /** Lessons in the advanced mode sequence, by lesson id. */
    val advancedLessonIds: List<String> = emptyList()
)
