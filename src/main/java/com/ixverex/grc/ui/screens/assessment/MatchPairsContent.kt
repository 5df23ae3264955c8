/*
 * Renders a match-pairs question: one block per pair, each showing the left text above a row of
 * chips built from the question's right-hand values. A chip tap records the choice in the shared
 * selection map and rebuilds this question's Answer from that whole map.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow

@Composable
internal fun ColumnScope.MatchPairsContent(
    question: Question,
    matchSelection: MutableState<Map<String, String>>,
    answers: MutableState<Map<String, Answer>>,
) {
    Eyebrow(text = "Match each item to its correct answer")
    Spacer(modifier = Modifier.height(10.dp))
    // Selection is keyed by leftId, so pairs sharing a leftId would show and change the same
    // choice.
    for (pair in question.matchPairs) {
      Column(modifier = Modifier.padding(vertical = 6.dp)) {
        Text(
          text = pair.left,
          style = MaterialTheme.typography.bodyMedium,
          color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
          // Every row offers the same options: right values with duplicates removed, capped at
          // six. For example, rights A, B, A, C give chips A, B, C.
          for (right in question.matchPairs.map { it.right }.distinct().take(6)) {
            // Only the label is shortened; selection still stores and compares the full right
            // string.
            val rightLabel = right.take(28)
            // On tap, the selection is written first so the new Answer carries the latest pick.
            // Map addition replaces any earlier pick for this leftId and any earlier Answer for
            // this question.
            ChipPill(
              text = rightLabel,
              color =
                if (matchSelection.value[pair.leftId] == right) {
                  MaterialTheme.colorScheme.secondary
                } else {
                  MaterialTheme.colorScheme.onSurfaceVariant
                },
              selected = matchSelection.value[pair.leftId] == right,
              onClick = {
                matchSelection.value = matchSelection.value + (pair.leftId to right)
                answers.value =
                  answers.value +
                    (
                      question.id to
                        Answer(
                          questionId = question.id,
                          matchMapping = matchSelection.value,
                        )
                      )
              },
            )
          }
        }
      }
    }
}
