/*
 * Renders one lazy-list row per domain entry: a card with the domain's readable name, its question
 * count and, when the competency snapshot has a matching domain, the user's score, plus an Exam
 * pill. The caller passes a position, which indexes straight into items, so it must lie within the
 * list.
 */
package com.ixverex.grc.ui.screens.practice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.VanguardCard

internal class PracticeLabDomainItem(
    private val items: List<Map.Entry<String, List<Question>>>,
    private val competency: State<com.ixverex.grc.domain.competency.CompetencySnapshot>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val entry = items[index]
        // Reading competency.value here makes the row recompose when the snapshot changes; the
        // result is null when no domain id equals the entry key.
        val domain = competency.value.domains.find { it.domain.id == entry.key }
        VanguardCard {
            Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Example: "RISK_MANAGEMENT" becomes "Risk management".
                    Text(text = entry.key.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                    // Example: 12 questions and a score of 80 give "12 items - your score 80";
                    // with no matching domain it is just "12 items".
                    Text(text = "${entry.value.size} items" + (domain?.let { " - your score ${it.score}" } ?: ""), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(modifier = Modifier.width(10.dp))
                // Remembered on navController and entry, so recompositions reuse the same handler
                // until either of them changes.
                ChipPill(text = "Exam", onClick = remember(navController, entry) { NavigateToDomainAssessment(navController, entry) }, color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
