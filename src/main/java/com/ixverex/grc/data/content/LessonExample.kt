package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/** A concrete example illustrating the concept in a lesson. */
@Serializable
data class LessonExample(
    val title: String,
    val context: String,
    val outcome: String,
    val sector: String = "",
)
