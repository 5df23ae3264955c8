/*
 * Draws the body of the data settings card: a sample-data switch, the curriculum version note, and
 * export and delete buttons, plus an optional status line. The switch writes through the view
 * model, while the buttons only raise flags held by the caller. The caller also owns the export
 * message, which this code only reads.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel

/**
 * The three MutableState values belong to the caller; this class only sets the dialog flags to
 * true and never resets them or clears the message.
 */
internal class SettingsDataCardContent(
    private val vm: GrcViewModel,
    private val settings: State<UserSettings>,
    private val showExportDialog: MutableState<Boolean>,
    private val showWipeDialog: MutableState<Boolean>,
    private val exportMessage: MutableState<String?>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the labels all width the switch leaves, so long text wraps instead
            // of pushing the switch off screen.
            Column(Modifier.weight(1f)) {
                Text("Show sample data in the toolkit", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
                Text(
                    "Sample records are clearly labelled and never mixed with your own entries.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Reading settings.value here ties recomposition to settings changes; the toggle
            // copies the current settings with only showSampleData replaced.
            Switch(
                checked = settings.value.showSampleData,
                onCheckedChange = { v -> vm.updateSettings { it.copy(showSampleData = v) } },
            )
        }

        Spacer(Modifier.height(12.dp))
        Text(
            "Curriculum version ${settings.value.curriculumVersion}. " +
                "Content is packaged with the application, so the app works with no connectivity at all.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )

        Spacer(Modifier.height(14.dp))
        // Only opens the export dialog flag; nothing is exported from this code.
        OutlinedButton(
            onClick = { showExportDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Export portfolio (JSON)") }

        Spacer(Modifier.height(8.dp))
        OutlinedButton(
            onClick = { showWipeDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Delete my data") }

        // A null message shows neither the spacer nor the text; any non-null string appears in the
        // secondary colour.
        exportMessage.value?.let { msg ->
            Spacer(Modifier.height(10.dp))
            Text(msg, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.labelMedium)
        }
    }
}
