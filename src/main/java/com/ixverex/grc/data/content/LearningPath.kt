package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/** A sequence of modules with its estimated effort and expected outcomes. */
@Serializable
data class LearningPath(
    val id: String,
    val title: String,
    val description: String,
    val kind: String,
    val moduleIds: List<String> = emptyList(),
    val estimatedHours: Int = 0,
    val outcomes: List<String> = emptyList(),
    val order: Int = 0,
)
