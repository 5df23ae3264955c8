package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * A framework or regulatory standard.
 */
@Serializable
data class FrameworkDefinition(
    val id: String,
    val title: String,
    val publisher: String,
    val kind: FrameworkKind,
    val edition: String = "",
    val publicationDate: String = "",
    val applicability: String = "",
    val officialUrl: String = "",
    val lastVerified: String = "2026-01-15",
    val status: FrameworkStatus = FrameworkStatus.ACTIVE,
    val notes: String = "",
    val tags: List<String> = emptyList()
)
