/*
 * Renders a practice interview session for one track. It looks the track up by id in the view
 * model's content and shows a not-found message if there is none; otherwise it shows a scrolling
 * list with a header, optional dimension and competency sections, one card per question, a footer
 * and a save section. Typed answers and reveal flags live in maps held by the screen and keyed by
 * question position. Each card gets its values plus callbacks that write back into those maps, so
 * cards keep no state of their own.
 */
package com.ixverex.grc.ui.screens.interview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.InterviewQuestion
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletList
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.SectionTitle
import com.ixverex.grc.ui.components.VanguardCard

/**
 * Guided Q&A for practice. Each question can reveal a model answer, the
 * points a strong answer demonstrates, and common mistakes.
 */
@Composable
fun InterviewSessionScreen(vm: GrcViewModel, navController: NavHostController, trackId: String) {
    // Collecting with lifecycle awareness recomposes the screen whenever content changes, so the
    // track lookup below is redone against fresh data.
    val content by vm.content.collectAsStateWithLifecycle()
    // Null when the id is absent from the map, which selects the not-found branch.
    val track = content.interviewsById[trackId]
    // Answers and reveal flags are kept per question position, so a missing entry reads as an
    // empty answer or a hidden model answer.
    val answers = remember { mutableStateMapOf<Int, String>() }
    // Flags are only ever set to true here, so a revealed model answer stays shown for as long as
    // this state is remembered.
    val revealed = remember { mutableStateMapOf<Int, Boolean>() }
    // The self-score starts at zero and is changed only through the setter handed to the save
    // section.
    var selfScore by remember { mutableStateOf(0) }

    // The early return keeps the main list from being built without a track, since every item
    // below dereferences it.
    if (track == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { Text("Interview track not found.", modifier = Modifier.padding(16.dp)) } }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { InterviewTrackHeader(track) }
        // Optional sections are added only when their lists are non-empty, so no empty headings
        // appear.
        if (track.evaluationDimensions.isNotEmpty()) item { EvaluationDimensions(track) }
        if (track.competencies.isNotEmpty()) item { Competencies(track) }

        item { SectionTitle("Guided Questions (practice material, not mock questions)") }
        items(track.questions) { q ->
            val i = track.questions.indexOf(q)
            // The position comes from indexOf, which returns the first match, so two equal
            // questions would share one answer and one reveal flag.
            InterviewQuestionCard(
                question = q,
                answer = answers[i] ?: "",
                onAnswerChange = { answers[i] = it },
                revealed = revealed[i] == true,
                onReveal = { revealed[i] = true }
            )
        }
        item { QuestionsFooter(track) }
        // The live answers map, the score and its setter are passed together, so the save section
        // sees what was typed in the cards above.
        item { MockInterviewSave(track, answers, selfScore, { selfScore = it }, vm) }
        item {
            Text(
                "Practice material only.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
private fun InterviewQuestionCard(
    question: InterviewQuestion,
    answer: String,
    onAnswerChange: (String) -> Unit,
    revealed: Boolean,
    onReveal: () -> Unit
) {
    VanguardCard {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // The question type is shown as a chip before the prompt.
            ChipPill(question.type, color = MaterialTheme.colorScheme.secondary)
        }
        Spacer(Modifier.height(10.dp))
        Text(question.prompt, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(12.dp))
        // The field is controlled: it shows only the value passed in, and edits appear only after
        // onAnswerChange stores them and the parent recomposes.
        OutlinedTextField(
            value = answer,
            onValueChange = onAnswerChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Your answer (practice)") },
            minLines = 4
        )
        Spacer(Modifier.height(10.dp))
        // The reveal button is replaced by the model answer rather than toggled, because this card
        // offers no way to hide it again.
        if (!revealed) {
            Button(onClick = onReveal, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)) {
                Text("Show model answer & rehearsal points")
            }
        } else {
            Eyebrow("Model answer")
            Spacer(Modifier.height(6.dp))
            Text(question.modelAnswer, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            // The evaluation points and common mistakes blocks are each left out when empty, so a
            // question may show only its model answer.
            if (question.evaluationPoints.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Eyebrow("What a strong answer demonstrates")
                Spacer(Modifier.height(6.dp))
                BulletList(question.evaluationPoints)
            }
            if (question.commonMistakes.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                Eyebrow("Common mistakes interviewers hear")
                Spacer(Modifier.height(6.dp))
                question.commonMistakes.forEach {
                    // Each mistake is prefixed with a dash and drawn in the error colour, which
                    // sets it apart from the bulleted strengths.
                    Text("- $it", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(4.dp))
                }
            }
        }
    }
}
