package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One recorded answer, together with the [domain] and [difficulty] of its question.
 */
@Entity(tableName = "assessment_responses")
data class AssessmentResponseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val attemptId: Long,
    val questionId: String,
    val domain: String,
    val difficulty: String,
    val selectedOptionIds: String,
    val correct: Boolean,
    val timeSpentSeconds: Int = 0,
    val answeredAt: Long = System.currentTimeMillis()
)
