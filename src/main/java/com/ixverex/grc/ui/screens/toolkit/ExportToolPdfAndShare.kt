/*
 * Builds a two-section PDF of the tool's current entry through the view model and shares it
 * through a chooser. Failures are reported through savedMessage. It suspends, so the caller needs
 * a coroutine.
 */
package com.ixverex.grc.ui.screens.toolkit

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.domain.export.ExportService
import com.ixverex.grc.ui.GrcViewModel

internal suspend fun exportToolPdfAndShare(
    tool: ToolDefinition,
    vm: GrcViewModel,
    context: Context,
    values: MutableState<Map<String, String>>,
    savedMessage: MutableState<String?>,
) {
    // The first section pairs the tool name with its description. The second holds a two-row table
    // of labels over values, with missing keys written as empty strings so the columns line up.
    val result = vm.exportPdf(
        tool.id,
        tool.name,
        "GRC VANGUARD working register",
        listOf(
            ExportService.PdfSection(heading = tool.name, paragraphs = listOf(tool.description)),
            ExportService.PdfSection(
                heading = "Record extract",
                table = listOf(tool.fields.map { it.label }, tool.fields.map { field -> values.value[field.key].orEmpty() }),
            ),
        ),
    )
    // Only a successful export starts an activity. A failure just writes its reason into
    // savedMessage for the screen to show.
    when (result) {
        is ExportResult.Success -> context.startActivity(
            Intent.createChooser(
                vm.shareIntent(result.uri, result.mimeType),
                "Share report",
            ),
        )
        is ExportResult.Failure -> savedMessage.value = result.reason
    }
}
