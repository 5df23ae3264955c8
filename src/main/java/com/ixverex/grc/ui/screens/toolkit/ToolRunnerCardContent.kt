/*
 * Renders the editing card for one tool record: a title field, one editor per field of the tool,
 * then a Save and Sample Data row. All state lives in MutableState holders passed in by the
 * caller, so every edit here writes straight back to the caller's title, values map, selected
 * record id and saved message. Both actions clear the selected id when they finish.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.ui.GrcViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Card content of the tool runner: the record title field, the schema-driven
 * fields of the selected tool, and the Save / Sample Data action row.
 */
@Composable
internal fun ColumnScope.ToolRunnerCardContent(
    title: MutableState<String>,
    tool: ToolDefinition,
    values: MutableState<Map<String, String>>,
    scope: CoroutineScope,
    vm: GrcViewModel,
    selectedRecordId: MutableState<Long?>,
    savedMessage: MutableState<String?>
) {
    OutlinedTextField(
        value = title.value,
        onValueChange = { title.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Record title") },
        singleLine = true
    )
    Spacer(Modifier.height(12.dp))
    // Missing keys show as empty text. On change the map is copied and replaced rather than
    // mutated in place, so the state holder sees a new value and recomposes.
    tool.fields.forEach { field ->
        ToolFieldEditor(field, values.value[field.key].orEmpty()) { v ->
            values.value = values.value.toMutableMap().also { m -> m[field.key] = v }
        }
        Spacer(Modifier.height(12.dp))
    }
    ToolActions(title, tool, values, scope, vm, selectedRecordId, savedMessage)
}

/** The Save / Sample Data action row and the saved message. */
@Composable
internal fun ColumnScope.ToolActions(
    title: MutableState<String>,
    tool: ToolDefinition,
    values: MutableState<Map<String, String>>,
    scope: CoroutineScope,
    vm: GrcViewModel,
    selectedRecordId: MutableState<Long?>,
    savedMessage: MutableState<String?>
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        Button(
            onClick = {
                scope.launch {
                    // A blank title falls back to the tool name, so "  " saves as tool.name. The
                    // values map is passed through buildJson before saving.
                    vm.toolkit.saveRecord(selectedRecordId.value, tool.id, title.value.ifBlank { tool.name }, buildJson(values.value), false)
                    savedMessage.value = "Record saved"
                    // This runs only after saveRecord returns, so a save that throws leaves the
                    // message and selection unchanged.
                    selectedRecordId.value = null
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
        ) { Text("Save Record") }
        // Replaces the whole values map, discarding edits. A tool named "X" gets the title "My X".
        OutlinedButton(onClick = {
            values.value = tool.sampleData
            title.value = "My ${tool.name}"
            selectedRecordId.value = null
        }) { Text("Sample Data") }
    }
    // The message stays shown until something else sets it back to null, since neither button
    // clears it.
    savedMessage.value?.let {
        Spacer(Modifier.height(8.dp))
        Text(it, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary)
    }
}
