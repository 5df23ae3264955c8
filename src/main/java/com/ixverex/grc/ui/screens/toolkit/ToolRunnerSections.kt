/*
 * Section pieces of the tool runner screen, each reading a ToolDefinition or the shared
 * selected-record state without changing it. SelectedRecordDetail watches the same MutableState
 * that the runner's Save Record and Sample Data actions set to null, so its editing callout
 * disappears after either one.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.InfoCallout
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

@Composable
internal fun ToolHeader(tool: ToolDefinition) {
    HeaderCard(tool.category.uppercase(), tool.name) {
        Spacer(Modifier.height(6.dp))
        Text(tool.description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // A blank reference framework hides both the reference line and its spacer.
        if (tool.referenceFramework.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text("Reference: ${tool.referenceFramework}", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary)
        }
    }
}

@Composable
internal fun HowToUseSection(tool: ToolDefinition) {
    SectionHeader("How to use")
    VanguardCard {
        // Steps are numbered by adding one to the zero-based index, so the first step reads "1.
        // …".
        tool.howToUse.forEachIndexed { i, step ->
            Text("${i + 1}. $step", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(6.dp))
        }
        Text(
            "Tap a saved entry to load it into the form; Save Record then updates it.",
            style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
internal fun SavedEntriesSection() {
    SectionHeader("Saved entries")
}

@Composable
internal fun SelectedRecordDetail(selectedRecordId: MutableState<Long?>) {
    // A null id shows nothing; an id of 42 shows "Editing saved entry #42. Save Record updates
    // it."
    selectedRecordId.value?.let { InfoCallout("Editing saved entry #$it. Save Record updates it.") }
}

@Composable
internal fun NewEntryFormSection() {
    SectionHeader("New entry", subtitle = "Fill in the fields, name the entry and save it")
}
