/*
 * Serializable record pairing two framework strings with a summary; entries, scopeDifferences and
 * warning default to empty, so serialized input may omit them.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class MappingPair(
    val id: String,
    val title: String,
    val frameworkA: String,
    val frameworkB: String,
    val summary: String,
    val entries: List<MappingEntry> = emptyList(),
    val scopeDifferences: String = "",
    val warning: String = "")
