package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * One term in the glossary.
 *
 * Only `id`, `term` and `definition` are required; `aliases` and
 * `relatedIds` default to empty lists, `framework` and `note` to empty
 * strings.
 */
@Serializable
data class GlossaryTerm(
    val id: String,
    val term: String,
    val definition: String,
    val aliases: List<String> = emptyList(),
    val relatedIds: List<String> = emptyList(),
    val framework: String = "",
    val note: String = "",
)
