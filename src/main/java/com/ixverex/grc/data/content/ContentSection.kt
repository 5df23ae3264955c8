package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * One section of content: an optional [heading], an optional paragraph [body], an optional
 * [bullets] list, an optional [callout], and an optional [table] (rows of cells). All fields are
 * optional.
 */
@Serializable
data class ContentSection(
    val heading: String = "",
    val body: String = "",
    val bullets: List<String> = emptyList(),
    val callout: String? = null,
    val table: List<List<String>> = emptyList(),
)
