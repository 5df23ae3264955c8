/*
 * Renders the body of an assessment card inside the caller's column, drawing the header text, a
 * row of chips and an optional pool note from the definition, the pool count and the best attempt;
 * it only displays these values and changes nothing.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.local.entity.AssessmentAttemptEntity
import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.ui.components.ChipPill

/**
 * Read-only summary of an assessment definition: title, description, meta
 * chips, and a live-pool note when the eligible content is smaller than the
 * drawn count.
 */
@Composable
fun ColumnScope.AssessmentCardContent(
    definition: AssessmentDefinition,
    poolSize: Int,
    best: AssessmentAttemptEntity?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the text column all width left in the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(definition.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
            Spacer(modifier = Modifier.height(4.dp))
            // The description is cut at three lines so long text keeps the card compact.
            Text(definition.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
        }
    }

    Spacer(modifier = Modifier.height(10.dp))

    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
        ChipPill("${definition.questionCount} items", color = MaterialTheme.colorScheme.primary)
        // A limit of zero or less hides the minutes chip, so 0 shows no time.
        if (definition.timeLimitMinutes > 0) {
            ChipPill("${definition.timeLimitMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        ChipPill("pass ${definition.passMark}%", color = MaterialTheme.colorScheme.secondary)
        // The best chip appears only when there is a best attempt and it has a score.
        if (best?.scorePercent != null) {
            ChipPill("best ${best.scorePercent}%", color = MaterialTheme.colorScheme.secondary)
        }
    }

    // For example, with 20 questions drawn and 12 eligible, the note reads "12 items currently
    // available"; an equal or larger pool shows nothing.
    if (poolSize < definition.questionCount) {
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            "$poolSize items currently available for this pool.",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
