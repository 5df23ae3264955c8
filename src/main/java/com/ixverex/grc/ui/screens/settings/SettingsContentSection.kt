/*
 * Renders the content-and-data card: three toggles pick the SAY selection mode, a row picks the
 * SAY submit mode, and two buttons open the export and wipe dialogs. It holds no state of its own;
 * it reads settings, writes through vm.updateSettings and only flips the dialog flags it is given,
 * leaving the actual export or wipe to whatever observes those flags. The footer shares
 * exportMessage with the export and wipe routines.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.settings.SaySelection
import com.ixverex.grc.data.settings.SaySubmitMode
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3ExpressiveApi::class)
@Composable
internal fun LazyItemScope.SettingsContentSection(
    vm: GrcViewModel,
    settings: State<UserSettings>,
    showExportDialog: MutableState<Boolean>,
    showWipeDialog: MutableState<Boolean>,
    exportMessage: MutableState<String?>
) {
    SectionHeader("Content and data")
    VanguardCard {
        Text("SAY", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The three toggles act as one choice: each is checked only when saySelection equals
            // its value, and pressing one always sets that value, ignoring the new checked flag,
            // so pressing a checked toggle leaves it checked.
            ToggleButton(
                checked = settings.value.saySelection == SaySelection.RNG,
                onCheckedChange = { vm.updateSettings { s -> s.copy(saySelection = SaySelection.RNG) } },
                content = { Text("RNG") }
            )
            ToggleButton(
                checked = settings.value.saySelection == SaySelection.CYCLE_AND_REPEAT,
                onCheckedChange = { vm.updateSettings { s -> s.copy(saySelection = SaySelection.CYCLE_AND_REPEAT) } },
                content = { Text("Cycle and repeat") }
            )
            ToggleButton(
                checked = settings.value.saySelection == SaySelection.RANDOM_AFTER_MASTERY,
                onCheckedChange = { vm.updateSettings { s -> s.copy(saySelection = SaySelection.RANDOM_AFTER_MASTERY) } },
                content = { Text("Random after mastery") }
            )
        }
        Text("SAY answer (affects Memorise, SAY, and Quiz)", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        // The chosen mode comes back through onSelect, which stores it with updateSettings.
        SaySubmitModeRow(
            selected = settings.value.saySubmitMode,
            onSelect = { mode -> vm.updateSettings { s -> s.copy(saySubmitMode = mode) } }
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { showExportDialog.value = true }) { Text("Export") }
            OutlinedButton(onClick = { showWipeDialog.value = true }) { Text("Wipe data") }
        }
        Text("Export: CSV only. No PDF or Excel. Import removed.", color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Until an export or wipe sets exportMessage, the privacy note shows; after that the
        // latest status replaces it for as long as that state holds it.
        Text(
            text = exportMessage.value ?: "No encryption. No network storage. No telemetry.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
