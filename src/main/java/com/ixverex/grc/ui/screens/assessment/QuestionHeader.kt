/*
 * Draws the header card for an assessment in progress, with its kind and title beside a position
 * chip and a thin progress bar beneath. Both chip and bar read the caller's currentIndex and
 * questions state, so changing either recomposes the header with the new position.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

/**
 * Header card with the assessment kind, title, a question counter and a progress bar.
 */
@Composable
internal fun QuestionHeader(
    definition: AssessmentDefinition,
    currentIndex: MutableIntState,
    questions: MutableState<List<Question>>,
) {
    VanguardCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column all width the chip leaves, keeping the chip at the
            // right edge.
            Column(modifier = Modifier.weight(1f)) {
                // Underscores become spaces, so a kind like RISK_REVIEW shows as RISK REVIEW.
                Eyebrow(definition.kind.replace('_', ' '))
                Spacer(Modifier.height(4.dp))
                Text(definition.title, style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface)
            }
            // The index is zero-based, so adding one gives a one-based counter: index 2 of 5
            // questions reads 3 / 5.
            ChipPill(
                "${currentIndex.intValue + 1} / ${questions.value.size}",
                color = MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(Modifier.height(10.dp))
        // Same ratio as the chip: index 2 of 5 gives 3 / 5 = 0.6, and 1f keeps the division from
        // truncating to an integer.
        LinearProgressIndicator(
            progress = { (currentIndex.intValue + 1f) / questions.value.size },
            modifier = Modifier.fillMaxWidth().height(5.dp),
        )
    }
}
