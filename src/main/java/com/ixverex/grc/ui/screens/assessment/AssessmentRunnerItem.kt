package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionOption
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.ui.components.VanguardCard

/**
 * Renders one assessment question as a card whose content depends on [Question.type].
 * Option picks are written straight into [answers] as an [Answer] for the question.
 */
@Composable
internal fun LazyItemScope.AssessmentRunnerItem(
    question: Question,
    numericInput: MutableState<String>,
    answers: MutableState<Map<String, Answer>>,
    matchSelection: MutableState<Map<String, String>>,
    shortInput: MutableState<String>,
    answer: Answer?,
) {
    // Calculation, matching and free-text questions keep their own input state, passed in
    // separately from the option picks.
    when (question.type) {
        QuestionType.RISK_CALCULATION -> {
            VanguardCard {
                RiskCalculationContent(question, numericInput, answers)
            }
        }
        QuestionType.MATCH_CONTROL -> {
            VanguardCard {
                MatchControlContent(question, matchSelection, answers)
            }
        }
        QuestionType.SHORT_ANSWER,
        QuestionType.PRACTICAL_ASSIGNMENT -> {
            VanguardCard {
                ShortAnswerContent(question, shortInput, answers)
            }
        }
        else -> {
        // All remaining types are answered by picking from the question's options.
        val selectableOptions: List<QuestionOption> = question.options
        val isMultiSelect = question.type == QuestionType.MULTIPLE_SELECT

        VanguardCard {
            selectableOptions.forEach { option ->
                val selectedOptionIds = answer?.selectedOptionIds ?: emptyList()
                val isSelected = option.id in selectedOptionIds
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = isSelected,
                            onClick = {
                                val current = (answer?.selectedOptionIds ?: emptyList()).toMutableList()
                                if (isMultiSelect) {
                                    // Row clicks toggle in multi-select, e.g. selected [a, b] and
                                    // a click on b gives [a]. Deselecting the last option stores
                                    // an empty list rather than removing the question's entry.
                                    if (current.contains(option.id)) {
                                        current.remove(option.id)
                                    } else {
                                        current.add(option.id)
                                    }
                                } else {
                                    // Single-select replaces the whole selection, so clicking the
                                    // chosen option again keeps it chosen; a pick can be changed
                                    // but never cleared.
                                    current.clear()
                                    current.add(option.id)
                                }
                                answers.value = answers.value.toMutableMap().apply {
                                    put(question.id, Answer(question.id, current))
                                }
                            },
                        )
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    if (isMultiSelect) {
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { checked ->
                                val current = (answer?.selectedOptionIds ?: emptyList()).toMutableList()
                                if (checked) {
                                    current.add(option.id)
                                } else {
                                    // Unchecking uses the same snapshot as the row toggle and
                                    // likewise can leave an empty selection under the question id.
                                    current.remove(option.id)
                                }
                                answers.value = answers.value.toMutableMap().apply {
                                    put(question.id, Answer(question.id, current))
                                }
                            },
                        )
                    } else {
                        RadioButton(
                            selected = isSelected,
                            onClick = {
                                answers.value = answers.value.toMutableMap().apply {
                                    // Matches the row's single-select branch, so the radio button
                                    // and the rest of the row record the same answer.
                                    put(question.id, Answer(question.id, listOf(option.id)))
                                }
                            },
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = option.text,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            if (isMultiSelect) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Select every option that applies. More than one answer may be correct.",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        }
    }
}
