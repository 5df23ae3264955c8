package com.ixverex.grc.ui.screens.framework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.LabeledValue
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.screens.SimpleScreen

/** One framework of the registry, opened from search results and mentor citations. */
@Composable
fun FrameworkDetailScreen(vm: GrcViewModel, frameworkId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val fw = content.frameworksById[frameworkId]

    if (fw == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { SimpleScreen("Framework Not Found", "This framework is not in the loaded registry.") } }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            HeaderCard(fw.kind.name.replace('_', ' '), fw.title) {
                Text(fw.publisher, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ChipPill(fw.status.name)
                    fw.tags.take(3).forEach { ChipPill(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
            }
        }
        item {
            VanguardCard {
                listOf(
                    "Edition" to fw.edition,
                    "Published" to fw.publicationDate,
                    "Official source" to fw.officialUrl,
                    "Last verified" to fw.lastVerified,
                ).filter { it.second.isNotBlank() }.forEach { (label, value) -> LabeledValue(label, value) }
            }
        }
        listOf("Applicability" to fw.applicability, "Notes" to fw.notes).filter { it.second.isNotBlank() }.forEach { (heading, text) ->
            item {
                VanguardCard {
                    Eyebrow(heading)
                    Spacer(Modifier.height(6.dp))
                    Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}
