/*
 * Describes one template document as an immutable serializable record.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * On decoding, only id, title, category and purpose must be present; absent fields fall back to
 * empty defaults.
 */
@Serializable
data class TemplateDocument(
    val id: String,
    val title: String,
    val category: String,
    val purpose: String,
    val instructions: List<String> = emptyList(),
    val requiredInformation: List<String> = emptyList(),
    val exampleEntries: List<String> = emptyList(),
    val ownership: String = "",
    val reviewFrequency: String = "",
    val approvalRequired: String = "",
    val disclaimer: String = "",
    val body: String = "",
    val competencyDomain: String = "",
)
