package com.ixverex.grc.ui.screens.accelerator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip

/** Body of a lesson card: completed tick, title, topic, difficulty and minutes. */
internal fun LessonCardContent(lesson: Lesson, completedIds: Set<String>): @Composable ColumnScope.() -> Unit = {
    val completed = lesson.id in completedIds
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            if (completed) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
            contentDescription = if (completed) "Completed" else null,
            modifier = Modifier.size(20.dp),
            tint = if (completed) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(lesson.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
            Text(
                listOf(lesson.topic, lesson.subtopic).filter { it.isNotBlank() }.joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                DifficultyChip(lesson.difficulty)
                ChipPill("${lesson.estimatedMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
