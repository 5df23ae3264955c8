/*
 * Builds the toolkit screen as one lazy list: a summary card with the tool count and the number of
 * user-entered records, a guidance block, then each category's header followed by its tools. Tools
 * come from ToolRegistry and are grouped by category. Records come from the view model's
 * toolRecords flow, collected with lifecycle awareness.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.domain.toolkit.ToolRegistry
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

@Composable
fun ToolkitScreen(vm: GrcViewModel, navController: NavHostController) {
    // The State object is kept, not just its unwrapped value, so each tool item can be handed the
    // same state and read the records itself.
    val recordsState = vm.toolRecords.collectAsStateWithLifecycle()
    val records by recordsState
    val tools = ToolRegistry.all()
    // groupBy keeps categories in the order they first appear and keeps tool order within each;
    // for example, categories A, B, A give group A with two tools, then group B.
    val grouped = tools.groupBy { it.category }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
                Eyebrow("PRACTICAL TOOLKIT")
                Spacer(Modifier.height(6.dp))
                Text(
                    "Thirty working instruments",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    "Each tool is a real working instrument with meaningful fields, guidance on how to use it, " +
                            "a realistic sample record and export to CSV or PDF. Everything works offline and everything " +
                            "is stored locally on your device.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // The count is taken from the registry on each composition, not from the
                    // headline text.
                    ChipPill("${tools.size} tools", color = MaterialTheme.colorScheme.secondary)
                    // Only records entered by the user count, not the bundled samples
                    ChipPill("${records.count { !it.isSample }} saved records", color = MaterialTheme.colorScheme.primary)
                }
            }
        }
        item { VanguardGuidelines.ToolkitUseGuidance() }

        grouped.forEach { (category, categoryTools) ->
            item { CategoryHeader(category) }
            // One lazy item per tool in the category; the value ToolkitItemContent returns is
            // called with this item scope and the index to draw that tool.
            items(categoryTools.size) { index ->
                ToolkitItemContent(categoryTools, navController, recordsState)(this, index)
            }
        }
    }
}
