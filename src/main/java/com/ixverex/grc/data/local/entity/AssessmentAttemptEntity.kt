package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One assessment attempt. */
@Entity(tableName = "assessment_attempts")
data class AssessmentAttemptEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val assessmentId: String,
    val title: String,
    val kind: String,
    val domain: String,
    val startedAt: Long,
    val completedAt: Long? = null,
    val scorePercent: Int? = null,
    val correctCount: Int = 0,
    val totalCount: Int = 0,
    val timeSpentSeconds: Int = 0,
    val passMark: Int = 70,
    val passed: Boolean = false
)
