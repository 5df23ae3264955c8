package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-lesson progress tracking. One row per content item. */
@Entity(tableName = "lesson_progress")
data class LessonProgressEntity(
    @PrimaryKey val contentId: String,
    val moduleId: String,
    val title: String,
    val completed: Boolean = false,
    val completedAt: Long? = null,
    val firstViewedAt: Long = System.currentTimeMillis(),
    val lastViewedAt: Long = System.currentTimeMillis(),
    val timeSpentSeconds: Int = 0,
    val bestScore: Int? = null,
    val revisionCount: Int = 0,
    val confidence: Int? = null,
    val nextReviewAt: Long? = null,
    val masteredObjectives: String = "",
)
