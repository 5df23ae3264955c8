package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A timed learning activity the student performed, recorded with its minutes
 * and the day it happened on.
 */
@Entity(tableName = "study_sessions")
data class StudySessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val epochDay: Long,          // day of the session as an epoch day
    val minutes: Int,
    val contentId: String? = null,
    val activityType: String,
    val recordedAt: Long = System.currentTimeMillis()
)
