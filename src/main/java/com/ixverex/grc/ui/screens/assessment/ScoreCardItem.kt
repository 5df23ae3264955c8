/*
 * Renders a scored attempt as a card whose accent, headline label and percentage colour all switch
 * on whether the result passed. Below the percentage, a line sets the correct and total counts
 * beside the definition's pass mark.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

import androidx.compose.foundation.lazy.LazyItemScope

@Composable
internal fun LazyItemScope.ScoreCardItem(
    scoreResult: ScoreResult,
    definition: AssessmentDefinition,
) {
    // The same passed check picks secondary for a pass and error otherwise, so the accent and
    // percentage colours always match.
    VanguardCard(
        accent = if (scoreResult.passed) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
    ) {
        Eyebrow(if (scoreResult.passed) "PASSED" else "NOT YET AT STANDARD")
        Spacer(Modifier.height(8.dp))
        Text(
            "${scoreResult.scorePercent}%",
            style = MaterialTheme.typography.displaySmall,
            color = if (scoreResult.passed) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Bold,
        )
        // For example, 7 of 10 with pass mark 70 reads "7 of 10 correct - pass mark 70%"; the
        // percentage shown above comes from scoreResult, not from these counts.
        Text(
            "${scoreResult.correctCount} of ${scoreResult.totalCount} correct - pass mark ${definition.passMark}%",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
