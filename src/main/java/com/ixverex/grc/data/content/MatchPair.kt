/*
 * Serializable left-right text pair keyed by leftId, where note may be omitted.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class MatchPair(
    val leftId: String,
    val left: String,
    val right: String,
    val note: String = "",
)
