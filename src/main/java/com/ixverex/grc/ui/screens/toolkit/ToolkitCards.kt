/*
 * Pieces of the toolkit list screen: a guidance card, category headers, a card body for each tool
 * and the action that opens a tool. ToolOpenAction is a function object that holds the controller
 * and the tool, so it can be passed directly as a click handler; it navigates to the route built
 * from the tool's id. ToolCardContent returns a composable lambda instead of drawing, so the
 * caller chooses the card that hosts it.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.ui.components.BulletCard
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.navigation.Routes

/** Guidance cards shown beside the toolkit. */
object VanguardGuidelines {
    @Composable
    fun ToolkitUseGuidance() {
        BulletCard(
            "HOW TO USE THE TOOLKIT",
            listOf(
                "Open a tool and start from its sample record.",
                "Save each entry under a name; tap a saved entry to edit it.",
                "Export a register to CSV or PDF and share it.",
                "Everything stays on this device.",
            ),
        )
    }
}

/**
 * It shares its name with the templates package's CategoryHeader, but this one draws a section
 * header rather than an eyebrow.
 */
@Composable
internal fun CategoryHeader(category: String) {
    SectionHeader(category)
}

/** Opens the tool's runner. */
internal class ToolOpenAction(
    private val navController: NavHostController,
    private val tool: ToolDefinition,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.tool(tool.id))
    }
}

/** Body of a tool's card: name, description, category and the count of the user's records. */
internal fun ToolCardContent(tool: ToolDefinition, count: Int): @Composable ColumnScope.() -> Unit = {
    Text(tool.name, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
    Spacer(Modifier.height(4.dp))
    Text(tool.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        ChipPill(tool.category, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The saved chip appears only for a positive count, so 0 hides it and 3 shows "3 saved".
        if (count > 0) ChipPill("$count saved", color = MaterialTheme.colorScheme.primary)
    }
}
