/*
 * Builds the settings screen as a lazy column of sections that all read one lifecycle-aware
 * settings state from the view model, plus two confirmation dialogs. The export and wipe dialog
 * flags and an export message are created here and passed to the content and data-card sections,
 * which raise the flags. Each dialog is shown while its flag is true. Confirming launches the
 * export or wipe in this screen's coroutine scope, so that work is tied to the composable's
 * lifetime.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.launch

/**
 * The settings list. The content pieces only raise the two dialog flags; the dialogs' confirm
 * buttons run exportLearnerData and wipeAllLearnerData, which close them.
 */
@Composable
fun SettingsScreen(vm: GrcViewModel) {
    val settings = vm.settings.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps the flags only across recompositions; they start false again if the screen
    // leaves composition.
    val showExportDialog = remember { mutableStateOf(false) }
    val showWipeDialog = remember { mutableStateOf(false) }
    val exportMessage = remember { mutableStateOf<String?>(null) }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Called in the list scope rather than inside an item block, so this section adds its own
        // list entries.
        LearnerProfileItem(vm, settings)
        item { AppearanceItem(vm, settings) }
        item { SettingsAiMentorItem(vm, settings)(this) }
        item { SettingsContentSection(vm, settings, showExportDialog, showWipeDialog, exportMessage) }
        item {
            VanguardCard {
                with(SettingsDataCardContent(vm, settings, showExportDialog, showWipeDialog, exportMessage)) { invoke() }
            }
        }
        item { SettingsAccountSection(vm, context, settings) }
    }

    // Tapping outside the dialog or pressing Cancel only clears the flag; the export runs only
    // from the confirm button.
    if (showExportDialog.value) AlertDialog(
        onDismissRequest = { showExportDialog.value = false },
        title = { Text("Export learner data") },
        text = { Text("Writes a CSV summary to the app's exports folder.") },
        confirmButton = { TextButton({ scope.launch { exportLearnerData(vm, settings, exportMessage, showExportDialog) } }) { Text("Export") } },
        dismissButton = { TextButton({ showExportDialog.value = false }) { Text("Cancel") } }
    )
    if (showWipeDialog.value) AlertDialog(
        onDismissRequest = { showWipeDialog.value = false },
        title = { Text("Delete all learner data?") },
        text = { Text("Progress, notes, attempts, tool records, projects, decisions and interviews are removed. Settings are kept.") },
        confirmButton = { TextButton({ scope.launch { wipeAllLearnerData(vm, showWipeDialog, exportMessage) } }) { Text("Delete") } },
        dismissButton = { TextButton({ showWipeDialog.value = false }) { Text("Cancel") } }
    )
}
