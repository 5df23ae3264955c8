package com.ixverex.grc.ui.screens.explorer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.FrameworkDefinition
import com.ixverex.grc.data.content.FrameworkKind
import com.ixverex.grc.data.content.MappingPair
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

@Composable
internal fun BodyText(text: String) {
    Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** One mapping pair; a tap opens its entries. */
@Composable
internal fun MappingRow(pair: MappingPair, onClick: () -> Unit) {
    VanguardCard(onClick = onClick) {
        Text(pair.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(4.dp))
        Eyebrow("${pair.frameworkA} ↔ ${pair.frameworkB}")
        Spacer(Modifier.height(6.dp))
        BodyText(pair.summary)
        Spacer(Modifier.height(8.dp))
        ChipPill("${pair.entries.size} mapped objectives", color = MaterialTheme.colorScheme.secondary)
    }
}

@Composable
internal fun FrameworkKindHeader(kind: FrameworkKind) {
    Eyebrow(kind.name.replace('_', ' '))
}

@Composable
internal fun FrameworkRow(fw: FrameworkDefinition) {
    VanguardCard {
        Text(fw.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        Text(
            listOf(fw.publisher, fw.edition, fw.publicationDate).filter { it.isNotBlank() }.joinToString(" · "),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        if (fw.applicability.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            BodyText(fw.applicability)
        }
        Spacer(Modifier.height(8.dp))
        Row {
            ChipPill(fw.status.name.lowercase(), color = MaterialTheme.colorScheme.secondary)
            Spacer(Modifier.width(6.dp))
            ChipPill("verified ${fw.lastVerified}", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (fw.officialUrl.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(fw.officialUrl, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        }
    }
}
