package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.GradedAnswer
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.domain.competency.CompetencyDomain
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.screens.SimpleScreen

@Composable
internal fun AssessmentNotFound() = SimpleScreen("Assessment not found", "This assessment is not in the catalogue.")

@Composable
internal fun NoQuestionsAvailable() =
    SimpleScreen("No questions available yet", "The question bank for this assessment is empty or still loading.")

/** Stem of the current question with its type and difficulty. */
@Composable
internal fun QuestionPrompt(q: Question) {
    VanguardCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Eyebrow(q.type.name.replace('_', ' '))
            Spacer(Modifier.weight(1f))
            DifficultyChip(q.difficulty)
        }
        Spacer(Modifier.height(8.dp))
        Text(q.stem, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
    }
}

/** Learning objective, framework reference and revision reference, each only when set. */
@Composable
internal fun QuestionFooter(q: Question) {
    val lines = listOf(
        "Objective" to q.learningObjective,
        "Reference" to q.frameworkRef,
        "Revise" to q.revisionRef,
    ).filter { it.second.isNotBlank() }
    if (lines.isEmpty()) return
    VanguardCard {
        lines.forEach { (label, value) ->
            Text("$label: $value", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Numeric answer for a risk calculation, stored once the learner uses it. */
@Composable
internal fun ColumnScope.RiskCalculationContent(
    question: Question,
    numericInput: MutableState<String>,
    answers: MutableState<Map<String, Answer>>,
) {
    Eyebrow("Your calculation")
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(
        value = numericInput.value,
        onValueChange = { numericInput.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Your answer") },
        suffix = question.numericAnswer?.unit?.takeIf { it.isNotBlank() }?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        singleLine = true,
    )
    Spacer(Modifier.height(10.dp))
    ChipPill("Use this answer", color = MaterialTheme.colorScheme.secondary, selected = true) {
        answers.value = answers.value +
            (question.id to Answer(question.id, numericResponse = numericInput.value.toDoubleOrNull()))
    }
}

/** Percentage per domain of the submitted attempt. */
@Composable
internal fun DomainBreakdown(r: ScoreResult) {
    VanguardCard {
        Eyebrow("By domain")
        r.domainBreakdown.values.forEach { d ->
            Spacer(Modifier.height(8.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    CompetencyDomain.fromId(d.domain)?.title ?: d.domain,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    "${d.correct}/${d.total} - ${d.percent}%",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.height(4.dp))
            ProgressLine(d.percent / 100f)
        }
    }
}

@Composable
internal fun ResultsFooter() {
    Text(
        "Item review - open-ended items are credited for any response; compare yours with the model answer.",
        modifier = Modifier.padding(top = 4.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onBackground,
    )
}

/** One graded item of the results, with the model answer where the question has one. */
@Composable
internal fun GradedAnswerItem(gradedAnswer: GradedAnswer, answers: Map<String, Answer>) {
    VanguardCard {
        GradedAnswerContent(gradedAnswer, answers[gradedAnswer.question.id]?.selectedOptionIds ?: emptyList())
        if (gradedAnswer.question.modelAnswer.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(
                "Model answer: ${gradedAnswer.question.modelAnswer}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
