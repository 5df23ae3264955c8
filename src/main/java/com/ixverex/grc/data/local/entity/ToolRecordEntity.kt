package com.ixverex.grc.data.local.entity

/**
 * Both timestamps default to construction time in epoch milliseconds, evaluated separately.
 */
data class ToolRecordEntity(
    val id: Long = 0,
    val toolId: String,
    val title: String,
    val dataJson: String,
    val isSample: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
