/*
 * Enumerates four serializable difficulty levels, which kotlinx.serialization encodes by constant
 * name.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
enum class Difficulty { BEGINNER, INTERMEDIATE, ADVANCED, EXPERT }
