/*
 * Renders the simulator landing list. It reads the content index and the logged decisions from the
 * shared view model as lifecycle-aware state, groups the scenarios by difficulty, and lays them
 * out in one lazy list: two fixed intro cards, then a section header and a run of tappable
 * scenario cards for each difficulty group. Tapping a card navigates to that scenario's route by
 * its id. A new emission from either flow recomposes the screen, so the counts and the grouping
 * are recomputed from the latest values.
 */
package com.ixverex.grc.ui.screens.simulator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Business
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.StatTile
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

@Composable
fun SimulatorScreen(
    vm: GrcViewModel,
    navController: NavHostController,
) {
    // Collection pauses while the lifecycle is below STARTED. The delegated state recomposes the
    // screen on every new content index.
    val contentIndex by vm.content.collectAsStateWithLifecycle()
    // Only the size of this collection is used, as the DECIDED count in the header card.
    val decisions by vm.simulatorDecisions.collectAsStateWithLifecycle()
    // Everything below derives from this list, so empty content gives zero counts and no
    // difficulty sections at all.
    val scenarios = contentIndex.scenarios

    // Sections follow the order in which each difficulty first appears in the content
    val grouped = scenarios.groupBy { it.difficulty }

    // Items carry no keys, so the list identifies them by position. The 12dp spacing applies
    // between every item, headers and cards alike.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The header card repeats on every visit; only the two numeric tiles change with the data.
        item {
            VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
                Eyebrow("ENTERPRISE SIMULATOR")
                androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
                Text(
                    "Vanguard Financial Services Ltd.",
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
                Text(
                    "5,000 employees across multiple offices, cloud infrastructure, customer financial data, internet banking, third-party providers, an internal IT operation, a security operations centre and multiple regulatory obligations.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                androidx.compose.foundation.layout.Spacer(Modifier.height(12.dp))
                // Each tile gets weight 1f, so the three split the row width equally regardless of
                // their text lengths.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    StatTile("SCENARIOS", scenarios.size.toString(), Modifier.weight(1f), subtitle = "Management situations")
                    StatTile("DECIDED", decisions.size.toString(), Modifier.weight(1f), subtitle = "Your decisions logged")
                    StatTile("YOUR ROLE", "GRC", Modifier.weight(1f), subtitle = "GRC Manager, reporting to the CISO")
                }
            }
        }
        item {
            VanguardCard {
                Eyebrow("HOW THIS WORKS")
                androidx.compose.foundation.layout.Spacer(Modifier.height(6.dp))
                Text(
                    "You are a GRC Manager, responsible for risk, compliance and security governance, reporting to the CISO. Each scenario presents a management situation. You will assess it, recommend a course of action and decide. Scoring rewards balanced, proportionate reasoning, not the first answer that sounds decisive.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Each group emits one header item followed by one card item per scenario, so headers and
        // cards interleave in a single flat list.
        grouped.forEach { (diff, items) ->
            item {
                // The title is built from the enum constant's name. For example, INTERMEDIATE
                // becomes "intermediate", then "Intermediate", giving "Intermediate scenarios".
                SectionHeader(
                    title = "${diff.name.lowercase().replaceFirstChar { it.uppercase() }} scenarios",
                    subtitle = when (diff) {
                        // Only two difficulties are matched explicitly. Any other constant,
                        // including one added later, falls to the else branch and gets the
                        // high-consequence subtitle.
                        Difficulty.BEGINNER -> "Straightforward judgement calls"
                        Difficulty.INTERMEDIATE -> "Conflicting priorities and incomplete information"
                        else -> "Multi-stakeholder, high-consequence decisions"
                    },
                )
            }
            // The argument is the group's scenario list from the destructured pair, passed to the
            // lazy-list items builder. Each card navigates with the route built from the scenario
            // id.
            items(items) { s ->
                VanguardCard(onClick = { navController.navigate(Routes.scenario(s.id)) }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A null content description marks the icon as decorative for
                        // accessibility services.
                        Icon(
                            Icons.Outlined.Business,
                            null,
                            Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.secondary,
                        )
                        androidx.compose.foundation.layout.Spacer(Modifier.width(10.dp))
                        // With weight 1f, the text column takes whatever width remains after the
                        // icon and the spacer.
                        Column(Modifier.weight(1f)) {
                            Text(s.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
                            androidx.compose.foundation.layout.Spacer(Modifier.height(4.dp))
                            // The situation text is limited to three lines, so longer descriptions
                            // are cut off in the preview.
                            Text(
                                s.situation,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 3,
                            )
                        }
                    }
                    androidx.compose.foundation.layout.Spacer(Modifier.height(8.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                        // The difficulty chip repeats the section's difficulty on each card.
                        DifficultyChip(s.difficulty)
                        ChipPill(s.category, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        // The count comes straight from the options list. A scenario with four
                        // options shows "4 options".
                        ChipPill("${s.options.size} options", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}
