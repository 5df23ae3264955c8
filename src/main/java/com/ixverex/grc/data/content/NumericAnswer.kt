package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Numeric answer: the expected value, the accepted tolerance, and an optional unit,
 * formula and worked example stored as plain text.
 */
@Serializable
data class NumericAnswer(
    val expected: Double,
    val tolerance: Double = 0.01,
    val unit: String = "",
    val formula: String = "",
    val workedExample: String = "",
)
