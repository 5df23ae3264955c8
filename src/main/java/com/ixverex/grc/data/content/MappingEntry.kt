package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * One mapping row linking the item referenced by [aRef] to the item referenced by [bRef].
 * The optional text fields default to empty when absent from the serialized data.
 */
@Serializable
data class MappingEntry(
    val id: String,
    val aRef: String,
    val bRef: String,
    val commonObjective: String,
    val differences: String = "",
    val evidenceReuse: String = "",
    val additionalRequirements: String = "",
    val implementationNote: String = ""
)
