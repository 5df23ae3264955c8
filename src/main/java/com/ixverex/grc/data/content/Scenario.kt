/*
 * Holds one scenario's content as a serializable record: required identifying and narrative
 * fields, plus options, lists and a stakeholder map that default to empty.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Decoded input may omit the defaulted properties, but id, title, difficulty, category, context
 * and situation must be present or decoding fails.
 */
@Serializable
data class Scenario(
    val id: String,
    val title: String,
    val difficulty: Difficulty,
    val category: String,
    val context: String,
    val situation: String,
    val informationAvailable: List<String> = emptyList(),
    val options: List<ScenarioOption> = emptyList(),
    val bestPractice: String = "",
    val managementGuidance: String = "",
    val competencies: List<String> = emptyList(),
    val stakeholderViews: Map<String, String> = emptyMap(),
    val tags: List<String> = emptyList()
)
