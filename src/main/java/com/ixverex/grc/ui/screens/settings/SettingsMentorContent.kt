/*
 * Renders the mentor part of a settings screen: one radio row per MentorProvider constant and,
 * when the stored provider is not OFFLINE_ONLY, text fields for an endpoint and a model identifier
 * followed by a note. Every control reads the current UserSettings from the shared State and
 * writes back through vm.updateSettings with a copy that changes one field. The UI redraws only
 * from the state the view model publishes.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.settings.MentorProvider
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel

/** Mentor provider selection; endpoint and model fields appear only for non-offline providers. */
internal class SettingsMentorContent(
    private val vm: GrcViewModel,
    private val settingsState: State<UserSettings>,
) {
    /**
     * As an extension on ColumnScope, this can only be called inside a Column's content, where its
     * rows and fields stack vertically.
     */
    @Composable
    internal operator fun ColumnScope.invoke() {
        // Rows follow the enum's declaration order. Adding a MentorProvider constant breaks the
        // build until both when expressions below cover it, since a when used as a value must be
        // exhaustive.
        MentorProvider.entries.forEach { p ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Selection is derived from the stored settings rather than local state. Only the
                // button is clickable, not the whole row.
                RadioButton(
                    selected = settingsState.value.mentorProvider == p,
                    onClick = { vm.updateSettings { it.copy(mentorProvider = p) } },
                )
                Spacer(Modifier.width(8.dp))
                // The weight gives this text column the row width left after the button and 8 dp
                // spacer, so long descriptions wrap instead of overflowing.
                Column(Modifier.weight(1f)) {
                    val label = when (p) {
                        MentorProvider.OFFLINE_ONLY -> "Offline corpus only (recommended)"
                        MentorProvider.LOCAL_MODEL -> "Local on-device model"
                        MentorProvider.EXTERNAL_API -> "External provider"
                    }
                    Text(label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                    val desc = when (p) {
                        MentorProvider.OFFLINE_ONLY -> "The mentor answers only from content packaged in this app. No network access at all."
                        MentorProvider.LOCAL_MODEL -> "Reserved for a future on-device model. The offline corpus remains the source of truth."
                        MentorProvider.EXTERNAL_API -> "Reserved for a future optional provider. You supply the endpoint; no credentials are stored in the app."
                    }
                    Text(desc, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        // Switching back to OFFLINE_ONLY hides these fields but leaves mentorEndpoint and
        // mentorModelId unchanged in the settings.
        if (settingsState.value.mentorProvider != MentorProvider.OFFLINE_ONLY) {
            Spacer(Modifier.height(12.dp))
            // Each keystroke is sent to updateSettings. The field shows the new text only once the
            // updated state comes back, and no URL check is done here.
            OutlinedTextField(
                settingsState.value.mentorEndpoint,
                { v -> vm.updateSettings { it.copy(mentorEndpoint = v) } },
                label = { Text("Endpoint URL (you supply)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(10.dp))
            // Works like the endpoint field, and an empty value is accepted.
            OutlinedTextField(
                settingsState.value.mentorModelId,
                { v -> vm.updateSettings { it.copy(mentorModelId = v) } },
                label = { Text("Model identifier (optional)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "No API key is stored by this application and no key is hardcoded. An optional provider integration would authenticate on your device, at your instruction.",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
