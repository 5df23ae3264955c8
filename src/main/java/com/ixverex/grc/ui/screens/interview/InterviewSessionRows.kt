/*
 * Renders up to eight interview sessions as rows in the enclosing column. Each row shows the role
 * title and completion date on the left and the score as a pill on the right.
 */
package com.ixverex.grc.ui.screens.interview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.ui.components.ChipPill

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun ColumnScope.InterviewSessionRows(sessions: State<List<InterviewSessionEntity>>) {
    // Only the first eight sessions, in list order, are shown, and an empty list draws nothing.
    // Reading value here ties the rows to changes in the state.
    sessions.value.take(8).forEach { session ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all the width the chip leaves, which pushes the chip
            // to the row's end.
            Column(Modifier.weight(1f)) {
                Text(session.roleTitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                // completedAt is treated as epoch milliseconds and shown in the device time zone.
                // Locale.US keeps the month abbreviations in English.
                Text(
                    SimpleDateFormat("dd MMM yyyy", Locale.US).format(Date(session.completedAt)),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            ChipPill("${session.score}%", color = MaterialTheme.colorScheme.secondary)
        }
    }
}
