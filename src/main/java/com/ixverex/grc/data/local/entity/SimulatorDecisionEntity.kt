package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One scored simulator decision, kept locally as decision history.
 */
@Entity(tableName = "simulator_decisions")
data class SimulatorDecisionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val scenarioId: String,
    val difficulty: String,
    val optionIndex: Int,
    val score: Int,
    val maxScore: Int,
    val rationale: String,
    val decidedAt: Long = System.currentTimeMillis()
)
