/*
 * Serializable scenario choice with its text, an integer score and a consequence; whyWeaker
 * defaults to empty.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
data class ScenarioOption(val id: String, val text: String, val score: Int, val consequence: String, val whyWeaker: String = "")
