/*
 * Adds one card for each saved tool record to a lazy list. Tapping a card loads that record into
 * editor state owned by the caller: the selected id, the title and the field values are
 * overwritten, and the values come from parseRecord applied to the record's JSON. The delete
 * button calls the view model's toolkit deleteRecord on the coroutine scope passed in.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixverex.grc.data.local.entity.ToolRecordEntity
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun LazyListScope.recordItems(
    records: List<ToolRecordEntity>,
    viewModel: GrcViewModel,
    scope: CoroutineScope,
    titleState: MutableState<String>,
    valuesState: MutableState<Map<String, String>>,
    selectedRecordIdState: MutableState<Long?>
) {
    // No key is given, so each card is identified by its list position rather than by its record
    // id.
    items(records) { record ->
        VanguardCard(
            onClick = remember(record, titleState, valuesState) {
                {
                    // The id is set first, so the title and values written next belong to the
                    // record the id now points to.
                    selectedRecordIdState.value = record.id
                    titleState.value = record.title
                    // The parsed map replaces the whole values map rather than being merged into
                    // it, so fields from a previously opened record do not carry over.
                    valuesState.value = parseRecord(record.dataJson)
                }
            }
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(record.title, style = MaterialTheme.typography.titleSmall)
                    // An updatedAt of 0 counts as never saved and omits the suffix. Otherwise the
                    // line reads like "Sample · saved locally".
                    Text(
                        (if (record.isSample) "Sample" else "Your record") + if (record.updatedAt == 0L) "" else " · saved locally",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Deletion runs in the caller's scope, so it is tied to that scope's lifetime and
                // not to this item's, and it asks for no confirmation.
                IconButton(onClick = { scope.launch { viewModel.toolkit.deleteRecord(record.id) } }) {
                    Icon(Icons.Outlined.Delete, contentDescription = "Delete record")
                }
            }
        }
    }
}
