package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.domain.assessment.GradedAnswer
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.ui.GrcViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Navigation row of the assessment runner: steps back and forward through the questions
 * and, on the last question, submits the attempt for grading.
 */
class AssessmentRunnerItem(private val scope: CoroutineScope, private val vm: GrcViewModel, private val definition: AssessmentDefinition, private val currentIndex: MutableIntState, private val questions: MutableState<List<Question>>, private val attemptId: MutableState<Long?>, private val answers: MutableState<Map<String, Answer>>, private val startedAt: MutableState<Long>, private val result: MutableState<ScoreResult?>, private val graded: MutableState<List<GradedAnswer>>) {
            @Composable
    operator fun LazyItemScope.invoke() {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Previous is hidden on the first question, so this row never moves the index
                    // below 0.
                    if (currentIndex.intValue > 0) {
                        // Each visible button gets weight 1, so when Previous is hidden the
                        // remaining button fills the row.
                        OutlinedButton(
                            onClick = { currentIndex.intValue = currentIndex.intValue - 1 },
                            modifier = Modifier.weight(1f)
                        ) { Text("Previous") }
                    }

                    // On the last question Next becomes Submit. An empty list has lastIndex -1, so
                    // Submit shows at once and Next never does.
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
                                    // Without an attempt id, Submit does nothing: no grading, no
                                    // result, no session logged.
                                    val id = attemptId.value ?: return@launch
                                    // Integer division drops the remainder, so 95,400 ms elapsed
                                    // becomes 95 seconds.
                                    val totalSec = ((System.currentTimeMillis() - startedAt.value) / 1000).toInt()
                                    // Only the answer values are passed on; the map keys are
                                    // dropped.
                                    val out = vm.assessments.finaliseAttempt(
                                        attemptId = id,
                                        questions = questions.value,
                                        answers = answers.value.values.toList(),
                                        engine = vm.assessmentEngine,
                                        totalDurationSec = totalSec,
                                        passMark = definition.passMark
                                    )
                                    // Both result and graded come from the same outcome, so they
                                    // always describe one submission.
                                    result.value = out
                                    graded.value = out.graded
                                    // Refresh the competency cache and log the assessment as a study session.
                                    vm.assessments.refreshCompetencyCache(vm.competencyEngine)
                                    // The logged amount is a fixed 20, whatever the measured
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
