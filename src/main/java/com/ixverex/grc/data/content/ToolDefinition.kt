/*
 * Holds one serializable tool description where only id, name, category and description are
 * required and every other property has a default.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, decoded data may omit defaulted properties, and a missing
 * exportFormats becomes CSV and PDF.
 */
@Serializable
data class ToolDefinition(
    val id: String,
    val name: String,
    val category: String,
    val description: String,
    val howToUse: List<String> = emptyList(),
    val fields: List<ToolField> = emptyList(),
    val sampleData: Map<String, String> = emptyMap(),
    val exportFormats: List<String> = listOf("CSV", "PDF"),
    val competencyDomain: String = "",
    val referenceFramework: String = ""
)
