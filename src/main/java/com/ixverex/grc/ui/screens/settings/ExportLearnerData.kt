/*
 * Builds a three-row summary CSV through the view model's export service, turns the result into a
 * status message for the settings screen and closes the export dialog; being suspend, it must run
 * from a coroutine.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.ui.GrcViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun exportLearnerData(
    vm: GrcViewModel,
    settings: State<UserSettings>,
    exportMessage: MutableState<String?>,
    showExportDialog: MutableState<Boolean>
) {
    // The timestamp is formatted with Locale.US, so the pattern gives the same digits whatever the
    // device locale; for example, 2:05 pm prints as 14:05.
    val result = vm.exportService.exportCsv(
        fileName = "grc-vanguard-learner-data",
        headers = listOf("Content", "Detail"),
        rows = listOf(
            listOf("Export date", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())),
            listOf("Curriculum version", settings.value.curriculumVersion),
            listOf("Note", "Full learner data is preserved by the operating system backup. Use this export for a portable summary.")
        ),
        title = "GRC VANGUARD learner data export"
    )
    // Any result other than Success maps to one generic failure text, so no failure detail reaches
    // the user.
    exportMessage.value = when (result) {
        is ExportResult.Success -> "Exported as ${result.fileName}"
        else -> "Export failed"
    }
    // The dialog closes after the message is set, on success and on failure alike.
    showExportDialog.value = false
}
