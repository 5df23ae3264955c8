package com.ixverex.grc.data.local

import androidx.room.TypeConverter

/** Room type converters for list fields stored as comma-separated strings. */
class Converters {

    @TypeConverter
    fun fromLongList(value: List<Long>?): String = value?.joinToString(",") ?: ""

    /**
     * Null and empty lists both store a blank string, so both read back as an empty list. Pieces
     * that are not numbers are dropped, so "3,x,5" reads as [3, 5].
     */
    @TypeConverter
    fun toLongList(value: String): List<Long> =
        if (value.isBlank()) emptyList() else value.split(",").mapNotNull { it.toLongOrNull() }
}
