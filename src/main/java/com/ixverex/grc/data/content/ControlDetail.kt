/*
 * Models one control's reference content as an immutable value: the nine leading fields are
 * required, and the remaining lists, strings and mappings default to empty.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Decoding fails when any required field is missing, while absent defaulted fields decode as empty
 * values rather than null.
 */
@Serializable
data class ControlDetail(
    val id: String,
    val controlId: String,
    val title: String,
    val category: ControlCategory,
    val objective: String,
    val whyItExists: String,
    val riskAddressed: String,
    val implementationGuidance: String,
    val responsibleDepartment: String,
    val evidenceExamples: List<String> = emptyList(),
    val auditTesting: String = "",
    val commonGaps: List<String> = emptyList(),
    val interviewQuestions: List<String> = emptyList(),
    val scenario: String = "",
    val relatedControls: List<String> = emptyList(),
    val keywords: List<String> = emptyList(),
    val mappings: Map<String, String> = emptyMap()
)
