/*
 * Renders the revision block of the progress screen as one lazy-list item: a section header, then
 * a card that either explains that nothing is due or lists one row per QuestionStatEntity. Each
 * row shows a label, the wrong and seen counts with the next interval, and a domain chip. The
 * "Start revision" chip appears only when the list has entries. Rows are neither filtered nor
 * sorted here, so they keep the order given.
 */
package com.ixverex.grc.ui.screens.progress

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

/**
 * The LazyItemScope receiver means this can only be called from inside a lazy list's item content.
 */
@Composable
internal fun LazyItemScope.RevisionSection(
    revisionList: List<QuestionStatEntity>,
    navController: NavHostController,
) {
    SectionHeader(
        title = "Today's revision list",
        subtitle = "Spaced repetition, driven by items you answered incorrectly",
    )
    VanguardCard {
        if (revisionList.isEmpty()) {
            Text(
                "Nothing due for revision. Items enter the list once you have answered them and they are scheduled for reinforcement.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            revisionList.forEach { stat ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f gives the text column all width left after the chip, so the chip
                    // sits at the row's right edge.
                    Column(Modifier.weight(1f)) {
                        // A blank topic falls back to the domain, so a topic of "  " shows the
                        // domain string instead of an empty line.
                        Text(
                            stat.topic.ifBlank { stat.domain },
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            "${stat.wrongCount} wrong of ${stat.seenCount} - next interval ${stat.intervalDays} days",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Underscores become spaces for display, e.g. "risk_management" shows as "risk
                    // management".
                    ChipPill(stat.domain.replace('_', ' '), color = MaterialTheme.colorScheme.primary)
                }
            }
            Spacer(Modifier.height(10.dp))
            // Navigates to the literal "practice" route, which carries no arguments from this
            // list.
            ChipPill(
                "Start revision",
                color = MaterialTheme.colorScheme.secondary,
                selected = true,
            ) { navController.navigate("practice") }
        }
    }
}
