package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Lifecycle status of a framework.
 */
@Serializable
enum class FrameworkStatus { ACTIVE, SUPERSEDED, WITHDRAWN, DRAFT }
