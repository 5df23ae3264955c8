/*
 * Draws the body of one mapping card as a ColumnScope extension, so each call below stacks
 * vertically in the caller's Column. The pair supplies the two framework names and the entry
 * supplies the refs and text. The reference row and common objective are always drawn. The
 * optional blocks follow in a fixed order, with the implementation note always last when present.
 */
package com.ixverex.grc.ui.screens.explorer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.MappingEntry
import com.ixverex.grc.data.content.MappingPair
import com.ixverex.grc.ui.components.CalloutKind
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.InfoCallout

/**
 * The *body* of one mapping card – the cross-reference row, common
 * objective, "where they differ", evidence-reuse line, additional
 * requirements, and implementation note.
 */
@Composable
internal fun ColumnScope.MappingDetailCardContent(entry: MappingEntry, pair: MappingPair) {
    // Framework A's ref, a "maps to" label, then framework B's ref.
    Row(verticalAlignment = Alignment.Top) {
        // Both columns take weight 1f, so they split the width left after the label and spacer
        // equally, and a long ref wraps inside its own half.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Eyebrow(pair.frameworkA)
            Text(entry.aRef, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
        }
        Text("maps to", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        // The 10dp gap sits only after the label, so column A meets the label directly.
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Eyebrow(pair.frameworkB)
            Text(entry.bRef, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
        }
    }
    Spacer(Modifier.height(10.dp))
    // Unlike the blocks below, this line has no blank check and is drawn even when the objective
    // is empty.
    Text(entry.commonObjective, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    // Each optional block renders only when non-blank.
    if (entry.differences.isNotBlank()) {
        // The spacer sits inside the check, so a skipped block leaves no gap. For example, if
        // differences and evidenceReuse are both blank, additionalRequirements follows the
        // objective after a single 10dp gap.
        Spacer(Modifier.height(10.dp))
        Eyebrow("Where they differ")
        // The 4dp gap is tighter than the 10dp gap between blocks, which keeps each heading close
        // to its text.
        Spacer(Modifier.height(4.dp))
        Text(entry.differences, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    if (entry.evidenceReuse.isNotBlank()) {
        Spacer(Modifier.height(10.dp))
        Eyebrow("Evidence reuse")
        Spacer(Modifier.height(4.dp))
        Text(
            entry.evidenceReuse,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    if (entry.additionalRequirements.isNotBlank()) {
        Spacer(Modifier.height(10.dp))
        Eyebrow("Additional requirements this framework adds")
        Spacer(Modifier.height(4.dp))
        Text(
            entry.additionalRequirements,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    if (entry.implementationNote.isNotBlank()) {
        Spacer(Modifier.height(10.dp))
        // The note is drawn as an INFO callout rather than a heading with body text.
        InfoCallout(entry.implementationNote, kind = CalloutKind.INFO)
    }
}
