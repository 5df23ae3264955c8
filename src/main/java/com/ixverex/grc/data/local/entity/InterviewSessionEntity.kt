package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Persisted interview session. */
@Entity(tableName = "interview_sessions")
data class InterviewSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val roleId: String,
    val roleTitle: String,
    val answersJson: String,
    val score: Int,
    val dimensionScoresJson: String,
    val completedAt: Long = System.currentTimeMillis(),
)
