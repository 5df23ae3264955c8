/*
 * Fills a card's column with a project summary. A header row shows an icon, the title and up to
 * three lines of background. A chip row shows difficulty, estimated hours and status. A progress
 * bar is added only when progress is above zero. When the saved state is null, the status reads
 * "Not started" and no bar appears.
 */
package com.ixverex.grc.ui.screens.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Workspaces
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.CapstoneProject
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.ProgressLine

@Composable
internal fun ColumnScope.ProjectCardContent(state: ProjectEntity?, project: CapstoneProject) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Outlined.Workspaces, null, Modifier.size(18.dp), tint = MaterialTheme.colorScheme.secondary)
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column the width left after the fixed 18dp icon and 10dp
        // spacer, so long titles wrap instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(project.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(4.dp))
            Text(project.background, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
        }
    }
    Spacer(Modifier.height(10.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
        DifficultyChip(project.difficulty)
        ChipPill(text = "${project.estimatedHours} h", color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Underscores become spaces, so a stored value like A_B shows as "A B".
        val status = state?.status?.replace('_', ' ') ?: "Not started"
        // A null state and zero progress both count as 0, so the chip keeps the muted color.
        val statusColor = if ((state?.progressPercent ?: 0) > 0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        ChipPill(text = status, color = statusColor)
    }
    if ((state?.progressPercent ?: 0) > 0) {
        Spacer(Modifier.height(8.dp))
        // The !! holds because the check above is false when state is null. A value of 45 percent
        // becomes a 0.45 fraction.
        ProgressLine(progress = state!!.progressPercent / 100f)
    }
}
