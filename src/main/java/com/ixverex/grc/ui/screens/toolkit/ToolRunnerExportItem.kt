/*
 * Shows an export card for a tool, with a CSV button, a PDF button or both. Each button appears
 * only when the tool's exportFormats contains that exact uppercase literal. A tap starts
 * exportToolCsvAndShare or exportToolPdfAndShare on the caller's coroutine scope. It passes the
 * current field-values state and a message state that those functions may write to. If neither
 * format is listed, the card shows only the header and the explanatory note.
 */
package com.ixverex.grc.ui.screens.toolkit

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own. Every value it works with comes from the caller, so the results of an
 * export show up through valuesState and savedMessageState.
 */
@Composable
internal fun ExportSection(
    tool: ToolDefinition,
    viewModel: GrcViewModel,
    context: Context,
    valuesState: MutableState<Map<String, String>>,
    savedMessageState: MutableState<String?>,
    scope: CoroutineScope
) {
    SectionHeader("Export", subtitle = "Produce a register extract for review or external use")
    VanguardCard {
        // Top alignment keeps both buttons level even when their contents differ in height.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // The check is case-sensitive, so a lowercase entry such as "csv" produces no button.
            if (tool.exportFormats.contains("CSV")) {
                // The launching lambda is remembered against these keys and reused until one of
                // them changes. Each tap starts its own coroutine, so repeated taps can start
                // several exports.
                OutlinedButton(onClick = remember(scope, tool, valuesState, viewModel, context) { { scope.launch { exportToolCsvAndShare(tool, viewModel, context, valuesState, savedMessageState) } } }) {
                    Icon(Icons.Outlined.TableChart, contentDescription = null); Spacer(Modifier.width(6.dp)); Text("Export CSV")
                }
            }
            // PDF is checked on its own rather than as an else branch, so a tool that lists both
            // formats gets both buttons side by side.
            if (tool.exportFormats.contains("PDF")) {
                OutlinedButton(onClick = remember(scope, tool, valuesState, viewModel, context) { { scope.launch { exportToolPdfAndShare(tool, viewModel, context, valuesState, savedMessageState) } } }) {
                    Icon(Icons.Outlined.PictureAsPdf, contentDescription = null); Spacer(Modifier.width(6.dp)); Text("Export PDF")
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // The note is always shown, whichever buttons appear.
        Text(
            "Exports carry a header identifying them as GRC VANGUARD educational output. They are written to the app's private storage and shared through the system share sheet.",
            style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
