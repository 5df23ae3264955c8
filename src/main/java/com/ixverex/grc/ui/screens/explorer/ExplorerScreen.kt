/*
 * Renders the Framework Explorer as one lazy column: an intro card, a mappings section whose rows
 * each open their pair's detail, then the frameworks in sections by kind. Content is read from the
 * view model's state flow, so the list recomposes whenever that content changes. Kind sections
 * appear in FrameworkKind's declaration order, and a kind with no frameworks gets no section.
 */
package com.ixverex.grc.ui.screens.explorer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.FrameworkKind
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

/**
 * The Framework Explorer: a registry of the frameworks grouped by kind, together with the
 * cross-framework mapping pairs, each of which opens its mapping detail.
 */
@Composable
fun ExplorerScreen(vm: GrcViewModel, navController: NavHostController) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns.
    val content by vm.content.collectAsStateWithLifecycle()
    val frameworks = content.frameworks
    // groupBy keeps each framework's original list order within its kind.
    val byKind = frameworks.groupBy { it.kind }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
                Eyebrow("FRAMEWORK EXPLORER")
                Spacer(Modifier.height(6.dp))
                Text("Reference registry and cross-framework mapping", style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.height(6.dp))
                // Both counts come from the same content snapshot, so they always agree with the
                // rows rendered below.
                Text(
                    "${frameworks.size} frameworks, standards, laws and regulatory instruments with publisher, edition, publication date, official source and last verification date. ${content.mappings.size} mapping pairs show where objectives align and where they do not.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        item {
            Eyebrow("CROSS-FRAMEWORK MAPPINGS")
        }
        item {
            BodyText(
                "A mapping does not make evidence reusable. Reuse still depends on scope, time period, population, process and ownership matching the new requirement.",
            )
        }
        // Each row receives its own NavigateToMapping bound to that pair, so a tap navigates to
        // that pair's id.
        items(content.mappings) { pair ->
            MappingRow(pair, NavigateToMapping(navController, pair))
        }
        // Iterating the enum entries rather than the map fixes the section order; with frameworks
        // only of two kinds, only those two headers appear.
        FrameworkKind.entries.forEach { kind ->
            val items = byKind[kind].orEmpty()
            if (items.isNotEmpty()) {
                item { FrameworkKindHeader(kind) }
                items(items) { fw -> FrameworkRow(fw) }
            }
        }
    }
}
