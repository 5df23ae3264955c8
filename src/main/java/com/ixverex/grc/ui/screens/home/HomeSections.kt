package com.ixverex.grc.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.AcceleratorDay
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.domain.competency.CompetencySnapshot
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import com.ixverex.grc.ui.theme.gold400

@Composable
internal fun ContinueCard(lesson: Lesson, onOpen: () -> Unit) {
    VanguardCard(onClick = onOpen) {
        Eyebrow("Continue")
        Spacer(Modifier.height(6.dp))
        Text(lesson.title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
        if (lesson.summary.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(lesson.summary, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            DifficultyChip(lesson.difficulty)
            ChipPill("${lesson.estimatedMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** Minutes studied this week against a weekly goal. */
@Composable
internal fun WeekGoalSection(goalMinutes: Int, minutesWeek: Int) {
    VanguardCard {
        Eyebrow("This week")
        Spacer(Modifier.height(6.dp))
        Text(
            "$minutesWeek of $goalMinutes minutes",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.height(8.dp))
        ProgressLine(if (goalMinutes > 0) minutesWeek.toFloat() / goalMinutes else 0f, color = gold400)
    }
}

@Composable
internal fun WeakAreasSection(competency: CompetencySnapshot, onOpenLessons: () -> Unit) {
    VanguardCard {
        val weakest = competency.weakest
        if (weakest.isEmpty()) {
            Text("No weak domains yet", style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
            Text(
                "Answer assessment questions to see where to focus.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            weakest.forEach { d ->
                Row(Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(d.domain.title, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
                    Text("${d.score} - ${d.band.label}", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.error)
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        ChipPill("Open lessons", color = MaterialTheme.colorScheme.secondary, onClick = onOpenLessons)
    }
}

@Composable
internal fun WeakDrills(questions: List<QuestionStatEntity>, onOpen: () -> Unit) {
    VanguardCard(onClick = onOpen) {
        Text(
            "${questions.size} items to drill",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
        )
        questions.take(3).forEach { q ->
            Text(
                "${q.topic.ifBlank { q.domain }} - ${q.wrongCount} wrong",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** Being a () -> Unit, it can be passed wherever a click callback is expected. */
internal class AcceleratorDayClick(
    private val navController: NavHostController,
    private val day: AcceleratorDay,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.acceleratorDay(day.day))
    }
}
