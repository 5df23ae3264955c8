package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Saved state of a practical workbook project: its status, progress, the answers
 * entered so far (serialized as JSON) and the section last worked on.
 */
@Entity(tableName = "projects")
data class ProjectEntity(
    @PrimaryKey val projectId: String,
    val title: String,
    val status: String = "NOT_STARTED",
    val progressPercent: Int = 0,
    val answersJson: String = "",
    val lastSection: String = "",
    val updatedAt: Long = System.currentTimeMillis()
)
