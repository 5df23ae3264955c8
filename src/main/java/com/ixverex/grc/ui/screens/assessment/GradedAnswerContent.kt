/*
 * Renders one graded question as rows of the enclosing card's column, using only the two
 * arguments: the graded result and the option ids the user picked. The header shows the outcome
 * and difficulty, then the stem follows. Each option is labelled by comparing its id against the
 * question's correct ids and against `selected`, which nothing else here reads. Feedback always
 * follows, and the framework chip only when a reference is present.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.domain.assessment.GradedAnswer
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip

/**
 * The graded-answer view: a correct/review marker, the stem, options flagged
 * against the correct set, the [GradedAnswer.feedback], a difficulty chip and
 * a framework-reference chip.
 */
// Composed as the content of a VanguardCard, whose content slot is a
// ColumnScope, so the rows are direct children of the card's column rather
// than nested in a second Column.
@Composable
internal fun ColumnScope.GradedAnswerContent(gradedAnswer: GradedAnswer, selected: List<String>) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // The same CheckCircle icon is used for both outcomes; only the tint separates them, and
        // the text beside it states the outcome.
        Icon(
            imageVector = Icons.Outlined.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (gradedAnswer.correct) {
                MaterialTheme.colorScheme.secondary
            } else {
                MaterialTheme.colorScheme.error
            },
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = if (gradedAnswer.correct) "Correct" else "Review required",
            color = if (gradedAnswer.correct) {
                MaterialTheme.colorScheme.secondary
            } else {
                MaterialTheme.colorScheme.error
            },
            style = MaterialTheme.typography.labelMedium,
        )
        // The weighted spacer takes all leftover width in the row, pushing the difficulty chip to
        // the right edge.
        Spacer(Modifier.weight(1f))
        DifficultyChip(difficulty = gradedAnswer.question.difficulty)
    }

    Spacer(Modifier.height(8.dp))
    Text(
        text = gradedAnswer.question.stem,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
    )

    // Options with correct/selected flags.
    if (gradedAnswer.question.options.isNotEmpty()) {
        // An empty option list skips this whole block, including its spacer, so `selected` has no
        // effect on such a question.
        Spacer(Modifier.height(10.dp))
        for (option in gradedAnswer.question.options) {
            // Both checks match on option id, so `selected` must hold ids in the same form as
            // `correctOptionIds`.
            val isCorrect = option.id in gradedAnswer.question.correctOptionIds
            val wasSelected = option.id in selected
            // Top alignment keeps the marker level with the first line of option text when that
            // text wraps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 3.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = when {
                        // Correctness wins over selection, so a correct pick still reads [CORRECT]
                        // and only wrong picks get [YOUR ANSWER]. For example, with correct {b}
                        // and selected {a, b}, a shows [YOUR ANSWER] in error colour, b shows
                        // [CORRECT], and every other option shows the empty bracket.
                        isCorrect -> "[CORRECT] "
                        wasSelected -> "[YOUR ANSWER] "
                        else -> "[   ] "
                    },
                    color = when {
                        // The colour follows the same precedence as the label above.
                        isCorrect -> MaterialTheme.colorScheme.secondary
                        wasSelected -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = option.text,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    Spacer(Modifier.height(10.dp))
    // Feedback is shown even when empty, after a fixed 10dp gap.
    Text(
        text = gradedAnswer.feedback,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    // The blank check hides the chip and its spacer for empty or whitespace-only references.
    if (gradedAnswer.question.frameworkRef.isNotBlank()) {
        Spacer(Modifier.height(8.dp))
        ChipPill(
            text = gradedAnswer.question.frameworkRef,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
