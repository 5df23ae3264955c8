package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Per-domain competency score. */
@Entity(tableName = "competency_scores")
data class CompetencyEntity(
    @PrimaryKey val domain: String,
    val score: Int,
    val confidenceWeight: Int,
    val questionsAnswered: Int,
    val accuracy: Int,
    val updatedAt: Long = System.currentTimeMillis(),
)
