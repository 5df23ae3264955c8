package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * A day of the accelerator plan. Carries a time-blocked agenda
 * (core / framework / exercise / assessment / revision).
 */
@Serializable
data class AcceleratorDay(
    val day: Int,
    val title: String,
    val focus: String,
    val moduleId: String = "",
    val lessonIds: List<String> = emptyList(),
    val exercise: String = "",
    val assessmentIds: List<String> = emptyList(),
    val deliverables: List<String> = emptyList(),
    val revision: List<String> = emptyList(),
    // Time blocks (minutes).
    val minutesCore: Int = 35,
    val minutesFramework: Int = 25,
    val minutesExercise: Int = 30,
    val minutesAssessment: Int = 20,
    val minutesRevision: Int = 10,
    val objectives: List<String> = emptyList()
) {
    /**
     * Recomputed on each read and has no backing field, so serialization skips it; the default
     * blocks sum to 35+25+30+20+10 = 120 minutes.
     */
    val totalMinutes get() = minutesCore + minutesFramework + minutesExercise + minutesAssessment + minutesRevision
}
