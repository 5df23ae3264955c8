/*
 * Defines a serializable field description in which only key and label must be given, and every
 * other property has a default.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class ToolField(
    val key: String,
    val label: String,
    val type: ToolFieldType = ToolFieldType.TEXT,
    val required: Boolean = false,
    val options: List<String> = emptyList(),
    val helpText: String = "",
    val placeholder: String = "",
    val defaultValue: String = "",
)
