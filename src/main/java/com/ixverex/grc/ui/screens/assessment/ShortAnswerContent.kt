/*
 * Shows a multi-line text field for one question and saves the typed text into a shared answers
 * map. Both values live in MutableState holders owned by the caller. Typing only updates the draft
 * text; the answer is stored only when the chip is tapped.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow

internal class ShortAnswerContent(
    private val question: Question,
    private val shortInputDelegate: MutableState<String>,
    private val answersDelegate: MutableState<Map<String, Answer>>,
) {
    /**
     * Delegation sends reads and writes through the caller's state, so Compose redraws readers on
     * change.
     */
    private var shortInput by shortInputDelegate
    private var answers by answersDelegate

    @Composable
    fun ColumnScope.Content() {
        Eyebrow("Your response")
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = shortInput,
            onValueChange = { shortInput = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Your answer") },
            singleLine = false,
            minLines = 5,
        )
        Spacer(Modifier.height(10.dp))
        ChipPill(
            "Use this answer",
            selected = true,
            color = MaterialTheme.colorScheme.secondary,
        ) {
            // Store the typed text as this question's answer.
            val updated = answers.toMutableMap()
            // Keyed by question id, so tapping again replaces this question's earlier answer.
            updated[question.id] = Answer(question.id, freeText = shortInput)
            // Assigning a new map, not mutating the old one, changes the state value and triggers
            // recomposition.
            answers = updated
        }
    }

}
