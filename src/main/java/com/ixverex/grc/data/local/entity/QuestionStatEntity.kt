package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per-question performance record, one row per questionId, used for adaptive
 * question selection and spaced-review scheduling.
 */
@Entity(tableName = "question_stats")
data class QuestionStatEntity(
    @PrimaryKey val questionId: String,
    val domain: String,
    val topic: String,
    val seenCount: Int = 0,
    val correctCount: Int = 0,
    val wrongCount: Int = 0,
    val streak: Int = 0,                 // consecutive correct answers
    val lastResultCorrect: Boolean? = null,
    val lastSeenAt: Long? = null,
    val nextReviewAt: Long? = null,      // epoch millis of the next spaced review
    val easeFactor: Double = 2.5,        // spaced-repetition ease factor
    val intervalDays: Int = 0            // current review interval, in days
)
