/*
 * Renders a form screen for one tool looked up by id, listing that tool's saved records and an
 * input for each of its fields. ToolRunnerScreen keeps the field values, entry title, saved
 * message and selected record id in remembered state holders and passes those same holders to the
 * row, detail, action and footer helpers. ToolFieldEditor picks an input widget by field type, and
 * every editor writes back through one callback that replaces the values map. buildJson flattens a
 * string map into comma-separated quoted pairs, escaping with escapeJson, and parseRecord scans
 * such text back into a map.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.ToolField
import com.ixverex.grc.data.content.ToolFieldType
import com.ixverex.grc.domain.toolkit.ToolRegistry
import com.ixverex.grc.ui.GrcViewModel

/**
 * Interactive runner for a single interactive tool. The form is auto-generated
 * from the tool's [ToolField] list and adapts to the kind of field:
 *
 * - TEXT           -> single-line text field
 * - LONG_TEXT      -> multi-line text field
 * - SELECT         -> dropdown menu over [ToolField.options]
 * - MULTI_SELECT   -> multi-choice text input (comma-separated)
 * - SCORE          -> numeric score input
 * - DATE           -> date entry (YYYY-MM-DD)
 * - NUMBER         -> numeric input
 * - BOOLEAN        -> checkbox yes/no
 */
@Composable
fun ToolRunnerScreen(vm: GrcViewModel, navController: NavHostController, toolId: String) {
    // A null tool is not returned from here: the remembered state below falls back to empty
    // values, and rendering stops at the "Tool not found" branch.
    val tool = ToolRegistry.byId(toolId)
    val records by vm.toolRecords.collectAsStateWithLifecycle()
    val settings by vm.settings.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Form state — keyed by field id; pre-populated with the tool's sample data.
    val values = remember(toolId) { mutableStateOf(tool?.sampleData ?: emptyMap()) }
    // The default name is "My " plus the tool name, for example "My Risk Register" for a tool
    // named "Risk Register".
    val title = remember(toolId) { mutableStateOf(tool?.let { "My ${it.name}" } ?: "") }
    // These two holders are not keyed on toolId, so they keep their values if the screen
    // recomposes with a new id.
    val savedMessage = remember { mutableStateOf<String?>(null) }
    val selectedRecordId = remember { mutableStateOf<Long?>(null) }

    // Recomputed on every recomposition from the collected records, so only records whose toolId
    // matches appear in the saved list, samples only while the sample-data setting is on.
    val toolRecords = records.filter { it.toolId == toolId && (settings.showSampleData || !it.isSample) }

    // The remember calls above run before this early return, so the screen calls them in the same
    // order whether or not the tool exists.
    if (tool == null) {
        LazyColumn(Modifier.fillMaxSize()) {
            item { Text("Tool not found.", Modifier.padding(16.dp)) }
        }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { ToolHeader(tool) }

        // How-to-use section — shows steps and editing tip as visible help text below the header.
        if (tool.howToUse.isNotEmpty()) {
            item { HowToUseSection(tool) }
        }

        // Saved entries section — shows past saved assessments for this tool.
        if (toolRecords.isNotEmpty()) {
            item { SavedEntriesSection() }
            // Each row receives the title, values and selection holders rather than plain values.
            recordItems(toolRecords, vm, scope, title, values, selectedRecordId)
        }

        // Detail view of a tapped saved entry.
        item { SelectedRecordDetail(selectedRecordId) }

        // New-entry form: per-field inputs, optional name and actions.
        item {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                NewEntryFormSection()

                // A field with no entry in the map is shown as an empty string. Each edit builds a
                // new map instead of mutating the old one; assigning the new map to the state is
                // what triggers recomposition.
                tool.fields.forEach { field ->
                    ToolFieldEditor(
                        field = field,
                        value = values.value[field.key] ?: "",
                        onValueChange = { newValue ->
                            values.value = values.value.toMutableMap().apply { put(field.key, newValue) }
                        }
                    )
                }

                // Title field to optionally name a saved entry.
                OutlinedTextField(
                    value = title.value,
                    onValueChange = { title.value = it },
                    label = { Text("Save as (optional name)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )

                // The same holders the editors write to are passed here, so this call sees the
                // current title, field values and selection.
                ToolActions(title, tool, values, scope, vm, selectedRecordId, savedMessage)
            }
        }

        // Footer.
        item {
            // The footer shares the values and savedMessage holders with the form above.
            ExportSection(tool, vm, context, values, savedMessage, scope)
        }
    }
}

// ─── Per-field editor ─────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ToolFieldEditor(field: ToolField, value: String, onValueChange: (String) -> Unit) {
    // Required fields get " *" appended to their label in every branch except BOOLEAN, whose label
    // is drawn as plain text.
    val isRequired = field.required

    when (field.type) {
        ToolFieldType.TEXT -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(field.label + if (isRequired) " *" else "") },
            placeholder = if (field.placeholder.isNotBlank()) { { Text(field.placeholder, style = MaterialTheme.typography.bodySmall) } } else null,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            supportingText = if (field.helpText.isNotBlank()) { { Text(field.helpText, style = MaterialTheme.typography.labelSmall) } } else null
        )

        ToolFieldType.LONG_TEXT -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(field.label + if (isRequired) " *" else "") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            supportingText = if (field.helpText.isNotBlank()) { { Text(field.helpText, style = MaterialTheme.typography.labelSmall) } } else null
        )

        // Characters are filtered per keystroke, so "-1.5a" becomes "-1.5". The filter removes
        // characters but does not check number format, so "1..2" or "5-" pass unchanged.
        ToolFieldType.NUMBER -> OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                // Allow only digits, decimal points, and minus sign.
                onValueChange(newValue.filter { it.isDigit() || it == '.' || it == '-' })
            },
            label = { Text(field.label + if (isRequired) " *" else "") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            supportingText = if (field.helpText.isNotBlank()) { { Text(field.helpText, style = MaterialTheme.typography.labelSmall) } } else null
        )

        // The date is kept as typed text; the placeholder shows the expected format, but nothing
        // here parses or checks it.
        ToolFieldType.DATE -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(field.label + if (isRequired) " *" else "") },
            placeholder = { Text("YYYY-MM-DD") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            supportingText = if (field.helpText.isNotBlank()) { { Text(field.helpText, style = MaterialTheme.typography.labelSmall) } } else null
        )

        // The box is ticked only when the value equals "true" ignoring case, so "TRUE" counts as
        // ticked and "", "yes" or any other text does not. Toggling always writes lowercase "true"
        // or "false".
        ToolFieldType.BOOLEAN -> Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = value.equals("true", ignoreCase = true),
                onCheckedChange = { onValueChange(if (it) "true" else "false") }
            )
            Spacer(Modifier.width(6.dp))
            Column(Modifier.weight(1f)) {
                Text(field.label, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                if (field.helpText.isNotBlank())
                    Text(field.helpText, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }

        ToolFieldType.SELECT -> {
            // The expanded flag is remembered inside this branch, so each SELECT field keeps its
            // own menu state.
            val menuExpanded = remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(
                expanded = menuExpanded.value,
                onExpandedChange = { menuExpanded.value = it },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The field is read-only with a no-op onValueChange, so the value changes only
                // when a menu option is picked.
                OutlinedTextField(
                    value = value,
                    onValueChange = { },
                    label = { Text(field.label + if (isRequired) " *" else "") },
                    readOnly = true,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = menuExpanded.value) },
                    modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
                    supportingText = if (field.helpText.isNotBlank()) { { Text(field.helpText, style = MaterialTheme.typography.labelSmall) } } else null
                )
                ExposedDropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = { menuExpanded.value = false }
                ) {
                    // A picked option is written through onValueChange and then the menu closes. A
                    // stored value not in options still displays, since the text field shows
                    // whatever string is in the map.
                    field.options.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(option) },
                            onClick = { onValueChange(option); menuExpanded.value = false }
                        )
                    }
                }
            }
        }

        // Unlike NUMBER, the minus sign is stripped, so "-7.5" becomes "7.5". This branch shows no
        // help text.
        ToolFieldType.SCORE -> OutlinedTextField(
            value = value,
            onValueChange = { newValue -> onValueChange(newValue.filter { it.isDigit() || it == '.' }) },
            label = { Text(field.label + if (isRequired) " *" else "") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )

        // Input is free text; options are only listed in the hint when the field has no help text,
        // and the typed string is stored as is without matching it against the options.
        ToolFieldType.MULTI_SELECT -> OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(field.label + if (isRequired) " *" else "") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 2,
            supportingText = {
                Text(
                    if (field.helpText.isNotBlank()) field.helpText
                    else "Separate selections with a comma. Options: ${field.options.joinToString(", ")}",
                    style = MaterialTheme.typography.labelSmall
                )
            }
        )
    }
}

// ─── JSON helpers ─────────────────────────────────────────────────────────────

/** Produce comma-separated JSON key/value pairs from a key → value map. */
fun buildJson(values: Map<String, String>): String =
    values.entries.joinToString(separator = ",") { (k, v) ->
        "\"${k.escapeJson()}\":\"${v.escapeJson()}\""
    }

/** Parse simple JSON key/value pairs into a map (no external library needed). */
fun parseRecord(json: String): Map<String, String> {
    // The scan reads a key string, then the next colon, then a quoted value. Text between pairs,
    // such as commas or braces, is skipped. Any missing quote or colon stops the loop, and the
    // pairs read so far are kept.
    val result = mutableMapOf<String, String>()
    var i = 0
    while (i < json.length) {
        val ks = json.indexOf('"', i).takeIf { it >= 0 } ?: break
        val ke = json.indexOf('"', ks + 1).takeIf { it >= 0 } ?: break
        val key = json.substring(ks + 1, ke)
        i = ke + 1
        val colon = json.indexOf(':', i).takeIf { it >= 0 } ?: break
        i = colon + 1
        val vs = json.indexOf('"', i).takeIf { it >= 0 } ?: break
        // Walk to find the real close quote (handle escaped quotes minimally)
        var ve = vs + 1
        // A backslash skips itself and the next character, so an escaped quote does not end the
        // value. Example: for "a":"x\"y","b":"z" the walk starts at index 5, jumps from 6 to 8
        // over \", stops at the quote at 9, and the value becomes x"y. The next key, b, is then
        // found from index 10.
        while (ve < json.length) {
            when {
                json[ve] == '\\' -> ve += 2
                json[ve] == '"'  -> break
                else             -> ve++
            }
        }
        // minOf guards the case where the walk runs past the end without a closing quote. The
        // escapes are turned back in one left-to-right pass: \n becomes a newline, and \\ or \"
        // become the character after the backslash.
        val value = json.substring(vs + 1, minOf(ve, json.length))
            .replace(Regex("\\\\(.)")) { if (it.groupValues[1] == "n") "\n" else it.groupValues[1] }
        // If a key appears twice, the later value replaces the earlier one.
        result[key] = value
        i = ve + 1
    }
    return result
}

/**
 * Backslashes are doubled first so the backslashes added for quotes and newlines are not doubled
 * again; carriage returns are dropped rather than escaped. For example, {"risk" to "high"} is
 * written by buildJson as "risk":"high", with no surrounding braces.
 */
private fun String.escapeJson(): String =
    replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "")
