/*
 * Exports the tool's current entry as CSV through the view model, then opens a share chooser for
 * the produced file. On failure, it puts the reason in savedMessage instead. It suspends, so it
 * must be called from a coroutine.
 */
package com.ixverex.grc.ui.screens.toolkit

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.ui.GrcViewModel

internal suspend fun exportToolCsvAndShare(
    tool: ToolDefinition,
    vm: GrcViewModel,
    context: Context,
    values: MutableState<Map<String, String>>,
    savedMessage: MutableState<String?>,
) {
    // Builds the header row from the field labels and one data row from the values, in the same
    // field order. Keys with no value become empty strings, so the row length matches the header.
    // For example, fields a and b with only a set give ["x", ""].
    val result = vm.exportToolCsv(
        tool.id,
        tool.id,
        tool.fields.map { it.label },
        listOf(tool.fields.map { field -> values.value[field.key].orEmpty() }),
        tool.name,
    )
    when (result) {
        is ExportResult.Success -> context.startActivity(
            Intent.createChooser(
                vm.shareIntent(result.uri, result.mimeType),
                "Share register",
            ),
        )
        is ExportResult.Failure -> savedMessage.value = result.reason
    }
}
