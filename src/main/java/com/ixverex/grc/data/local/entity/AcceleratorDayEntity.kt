package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per day of the accelerator program.
 */
@Entity(tableName = "accelerator_days")
data class AcceleratorDayEntity(
    @PrimaryKey val day: Int,
    /** Calendar day these entries map to (epochDay). */
    val epochDay: Long,
    val startedAt: Long = System.currentTimeMillis(),
    val completedAt: Long? = null,
    val minutesLogged: Int = 0,
    val assessmentScore: Int? = null,
    val notes: String = ""
)
