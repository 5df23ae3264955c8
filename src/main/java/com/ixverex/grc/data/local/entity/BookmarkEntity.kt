/*
 * Defines the Room bookmarks table, keyed by contentId, so it holds at most one bookmark per
 * content item.
 */
package com.ixverex.grc.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * kind defaults to LESSON, and createdAt defaults to the epoch-millisecond time at which the
 * object is constructed.
 */
@Entity(tableName = "bookmarks")
data class BookmarkEntity(
    @PrimaryKey val contentId: String,
    val title: String,
    val subtitle: String = "",
    val kind: String = "LESSON",
    val createdAt: Long = System.currentTimeMillis()
)
