/*
 * Shows a question field and an Ask button. Pressing Ask sends the trimmed question to the engine,
 * appends the prompt and answer to turns, and then clears the field through onInput.
 */
package com.ixverex.grc.ui.screens.mentor

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import com.ixverex.grc.domain.mentor.MentorEngine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.theme.gold400

/** Question input card: asks the engine and appends the exchange to [turns]. */
@Composable
internal fun LazyItemScope.MentorScreenInput(
    engine: MentorEngine,
    input: String,
    turns: SnapshotStateList<ChatTurn>,
    onInput: (String) -> Unit,
) {
    VanguardCard {
        OutlinedTextField(
            value = input,
            onValueChange = onInput,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            label = { androidx.compose.material3.Text("Your question") },
        )
        Spacer(modifier = androidx.compose.ui.Modifier.height(10.dp))
        // Enabled only when the input has a non-whitespace character, so a field of spaces cannot
        // be submitted.
        Button(
            onClick = {
                val q = input.trim()
                if (q.isNotEmpty()) {
                    // The trimmed text is what gets asked, so input "  audit? " sends "audit?" and
                    // stores that as the prompt.
                    val answer = engine.ask(q)
                    // Adding to the snapshot list makes composables that read turns recompose with
                    // the new exchange.
                    turns += ChatTurn(prompt = q, answer = answer)
                    // Clears the field through the caller, since input is held outside this
                    // composable and only passed in.
                    onInput("")
                }
            },
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            enabled = input.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = gold400),
        ) { androidx.compose.material3.Text("Ask") }
    }
}
