/*
 * Renders one toolkit list entry for an index: it takes the tool at that position, counts the
 * user's records for it from the observed records state, and shows a card that opens the tool on
 * click. Reading records.value here re-runs the count when the list changes.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.data.local.entity.ToolRecordEntity
import com.ixverex.grc.ui.components.VanguardCard

class ToolkitItemContent(
    private val items: List<ToolDefinition>,
    private val navController: NavHostController,
    private val records: State<List<ToolRecordEntity>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val tool = items[index]
        // Only the user's own records for this tool count, samples are left out
        val count = records.value.count { it.toolId == tool.id && !it.isSample }
        // The click action is rebuilt only when navController or tool changes, so recomposing for
        // a new record count reuses the same action.
        val onClick = remember(navController, tool) { ToolOpenAction(navController, tool) }
        VanguardCard(onClick = onClick, content = ToolCardContent(tool, count))
    }
}
