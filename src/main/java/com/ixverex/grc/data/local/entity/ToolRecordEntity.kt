/*
 * Defines one Room row in the tool_records table: a titled record for a tool, its data stored as
 * JSON text, a sample flag and millisecond timestamps.
 */
package com.ixverex.grc.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign a new key on insert.
 */
@Entity(tableName = "tool_records")
data class ToolRecordEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val toolId: String,
    val title: String,
    val dataJson: String,
    @ColumnInfo(name = "sample") val isSample: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
