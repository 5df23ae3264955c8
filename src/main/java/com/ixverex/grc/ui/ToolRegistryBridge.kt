package com.ixverex.grc.ui

import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.domain.toolkit.ToolRegistry

/** Forwards tool lookups to [ToolRegistry]. */
internal object ToolRegistryBridge {
    /**
     * Returns whatever ToolRegistry holds, with no filtering or caching here.
     */
    fun all(): List<ToolDefinition> = ToolRegistry.all()
}
