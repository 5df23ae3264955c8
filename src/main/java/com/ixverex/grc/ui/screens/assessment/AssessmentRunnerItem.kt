/*
 * Two pieces of the assessment runner screen share state holders that the caller passes in.
 * AnswerInput draws the input for one question and writes each choice into the answers map, keyed
 * by question id. QuestionNavigation moves currentIndex through the question list. On the last
 * question it sends the questions and collected answers to finaliseAttempt and stores the returned
 * score and graded answers. Every edit assigns a new map or value to a MutableState rather than
 * changing one in place, and submitting does nothing until attemptId has been set.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.domain.assessment.GradedAnswer
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.VanguardCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one assessment question as a card whose content depends on [Question.type].
 * Option picks are written straight into [answers] as an [Answer] for the question.
 */
@Composable
internal fun LazyItemScope.AnswerInput(
    question: Question,
    numericInput: MutableState<String>,
    answers: MutableState<Map<String, Answer>>,
    matchSelection: MutableState<Map<String, String>>,
    shortInput: MutableState<String>,
    answer: Answer?,
) {
    // Risk, match and short or practical questions go to their own content helpers, each with its
    // own input state. Every other type falls through to the option list below.
    when (question.type) {
        QuestionType.RISK_CALCULATION -> {
            VanguardCard {
                RiskCalculationContent(question, numericInput, answers)
            }
        }
        QuestionType.MATCH_CONTROL -> {
            VanguardCard {
                MatchPairsContent(question, matchSelection, answers)
            }
        }
        QuestionType.SHORT_ANSWER,
        QuestionType.PRACTICAL_ASSIGNMENT -> {
            VanguardCard {
                // ShortAnswerContent is built here, and its Content is then called inside that
                // instance's receiver scope.
                with(ShortAnswerContent(question, shortInput, answers)) { Content() }
            }
        }
        else -> {
        // All remaining types are answered by picking from the question's options.
        val isMultiSelect = question.type == QuestionType.MULTIPLE_SELECT

        VanguardCard {
            question.options.forEach { option ->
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
                                    // A multi-select row click toggles membership. For example,
                                    // with [a, b] selected, clicking b leaves [a] and clicking c
                                    // gives [a, b, c].
                                    if (current.contains(option.id)) {
                                        current.remove(option.id)
                                    } else {
                                        current.add(option.id)
                                    }
                                } else {
                                    // Single-select keeps only the clicked id, so an earlier pick
                                    // is dropped.
                                    current.clear()
                                    current.add(option.id)
                                }
                                answers.value = answers.value.toMutableMap().apply {
                                    // Copying the map and putting the entry replaces any earlier
                                    // answer for this question. Assigning a new map instance is
                                    // what makes the state change visible to readers of answers.
                                    put(question.id, Answer(question.id, current))
                                }
                            },
                        )
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The control type matches the selection mode: a checkbox for multi-select, a
                    // radio button otherwise.
                    if (isMultiSelect) {
                        Checkbox(
                            checked = isSelected,
                            onCheckedChange = { checked ->
                                val current = (answer?.selectedOptionIds ?: emptyList()).toMutableList()
                                if (checked) {
                                    // onCheckedChange supplies the new checked flag, so the id is
                                    // added or removed directly instead of being toggled by
                                    // membership.
                                    current.add(option.id)
                                } else {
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
                                    // A radio click writes a one-element list, which is the same
                                    // result as a row click in single-select mode.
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
            // The hint appears only for multi-select questions, beneath the option rows.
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

/**
 * Navigation row of the assessment runner: steps back and forward through the questions
 * and, on the last question, submits the attempt for grading.
 */
class QuestionNavigation(private val scope: CoroutineScope, private val vm: GrcViewModel, private val definition: AssessmentDefinition, private val currentIndex: MutableIntState, private val questions: MutableState<List<Question>>, private val attemptId: MutableState<Long?>, private val answers: MutableState<Map<String, Answer>>, private val startedAt: MutableState<Long>, private val result: MutableState<ScoreResult?>, private val graded: MutableState<List<GradedAnswer>?>) {
            /**
             * invoke is an operator extension on LazyItemScope, so it is called from inside a lazy
             * list item with this instance in scope. It reads currentIndex and questions on each
             * recomposition.
             */
            @Composable
    operator fun LazyItemScope.invoke() {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Previous is shown only when the index is above 0, so this row never moves
                    // the index below the first question.
                    if (currentIndex.intValue > 0) {
                        OutlinedButton(
                            onClick = { currentIndex.intValue = currentIndex.intValue - 1 },
                            modifier = Modifier.weight(1f)
                        ) { Text("Previous") }
                    }

                    // Next shows until the last question, then Submit takes its place. With 5
                    // questions, lastIndex is 4, so index 4 shows Submit. An empty list has a
                    // lastIndex of -1, so Submit shows at once.
                    if (currentIndex.intValue < questions.value.lastIndex) {
                        Button(
                            onClick = { currentIndex.intValue = currentIndex.intValue + 1 },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondary
                            )
                        ) { Text("Next") }
                    } else {
                        Button(
                            onClick = {
                                scope.launch {
                                    // Without an attempt id the coroutine returns early, and
                                    // result and graded stay unchanged.
                                    val id = attemptId.value ?: return@launch
                                    // Elapsed milliseconds are integer-divided down to whole
                                    // seconds. For example, 95,400 ms becomes 95.
                                    val totalSec = ((System.currentTimeMillis() - startedAt.value) / 1000).toInt()
                                    // Only the answered questions' entries are sent, as a list
                                    // taken from the map values. The full question list is passed
                                    // separately.
                                    val out = vm.assessments.finaliseAttempt(
                                        attemptId = id,
                                        questions = questions.value,
                                        answers = answers.value.values.toList(),
                                        engine = vm.assessmentEngine,
                                        timeSpentSeconds = totalSec,
                                        passMark = definition.passMark
                                    )
                                    // Both result and graded are set from the same returned score,
                                    // after finaliseAttempt has finished.
                                    result.value = out
                                    graded.value = out.graded
                                    // Refresh the competency cache and log the assessment as a study session.
                                    vm.assessments.refreshCompetencyCache(vm.competencyEngine)
                                    // The logged arguments are fixed and do not depend on
                                    // totalSec.
                                    vm.learning.logStudySession(20, null, "ASSESSMENT")
                                }
                            },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.secondary
                            )
                        ) { Text("Submit") }
                    }
                }
            }
}
