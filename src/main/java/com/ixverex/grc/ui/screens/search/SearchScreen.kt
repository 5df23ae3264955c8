package com.ixverex.grc.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.SearchKind
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.EmptyState
import com.ixverex.grc.ui.components.SearchField

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchScreen(vm: GrcViewModel, navController: NavHostController) {
    // These flows are collected only while the lifecycle is at least STARTED.
    val query by vm.searchQuery.collectAsStateWithLifecycle()
    val kind by vm.searchKind.collectAsStateWithLifecycle()
    val results by vm.searchResults.collectAsStateWithLifecycle()
    val content by vm.content.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { vm.prepareSearch() }

    val suggestions = listOf(
        "risk appetite", "statement of applicability", "three lines model", "incident response",
        "vendor due diligence", "DPIA", "SOC 2", "PCI DSS", "RBI", "NIST CSF", "risk register",
        "internal audit", "zero trust", "board reporting", "AI governance",
    )
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            SearchField(query, vm::setSearchQuery, "Search lessons, controls, questions, regulations, templates...")
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                item(key = "all") {
                    ChipPill(
                        "All",
                        color = if (kind == null) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                        selected = kind == null,
                    ) { vm.setSearchKind(null) }
                }
                items(SearchKind.entries, key = { it.name }) { k ->
                    ChipPill(contentTypeLabel(k), selected = kind == k) {
                        // Tapping the chip of the kind already selected clears the filter back to
                        // "All", so each kind chip works as a toggle.
                        vm.setSearchKind(if (kind == k) null else k)
                    }
                }
            }
        }
        // A whitespace-only query counts as blank, so the hints show instead of results, even if
        // the results list is non-empty.
        if (query.isBlank()) {
            item {
                Text(
                    "Full-text search across the bundled module, KB and library — plus, once you use AI, your own uploaded materials and past projects. AI never searches the web.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Try", style = MaterialTheme.typography.labelMedium)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Tapping a suggestion fills the query, which makes it non-blank and
                        // switches this list to the results branch on the next composition.
                        suggestions.forEach { s -> ChipPill(s) { vm.setSearchQuery(s) } }
                    }
                }
            }
            item {
                Text(
                    "${content.stats.lessons} lessons · ${content.stats.controls} controls · " +
                        "${content.stats.onboardingQuestions} questions · ${content.stats.highRisks} high risks · " +
                        "${content.stats.regulations} regulations · ${content.stats.playbooks} playbooks",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else if (results.isEmpty()) {
            // Reached only for a non-blank query, so the prompt to clear the type filter applies
            // while a kind may still be narrowing the results.
            item { EmptyState("No results", "Try a different term or clear the type filter.") }
        } else {
            item { Text("${results.size} results for \"$query\"", style = MaterialTheme.typography.labelMedium) }
            // A result with a null route still renders as a clickable card, but tapping it does
            // nothing.
            items(results) { r ->
                Card(
                    onClick = { if (r.route != null) navController.navigate(r.route) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Weight 1 takes the leftover width, which keeps the chevron pinned to the
                        // right edge however long the title is.
                        Column(Modifier.weight(1f)) {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                valueChip(kindLabel(r.kind), kindColor(r.kind))
                                valueChip(r.tag, MaterialTheme.colorScheme.outline)
                                // The domain chip is left out when the tag is null or blank; the
                                // check also smart-casts the tag to non-null for the call below.
                                if (!r.domainTag.isNullOrBlank()) {
                                    valueChip(r.domainTag, MaterialTheme.colorScheme.tertiary)
                                }
                            }
                            Text(
                                r.title,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                        Text("›", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.outline)
                    }
                }
            }
        }
    }
}
