/*
 * Builds the progress screen as one scrolling list drawn from GrcViewModel state flows. Each flow
 * is collected with lifecycle awareness, so a new value recomposes the screen and recomputes the
 * derived values below. A readiness card with the overall competency score, its band and a
 * statement from the view model's competency engine comes first. Streak, stats, heatmap,
 * breakdown, weak areas and revision sections follow, then completed lessons, most recently viewed
 * first, each opening its lesson through the navigation controller.
 */
package com.ixverex.grc.ui.screens.progress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.SectionTitle
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.theme.Gold400
import com.ixverex.grc.ui.theme.Graphite900

@Composable
fun ProgressScreen(vm: GrcViewModel, navController: NavHostController) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value, so
    // the screen never shows state older than the flows hold on return.
    val competency by vm.competency.collectAsStateWithLifecycle()
    val progress by vm.progress.collectAsStateWithLifecycle()
    val minutesToday by vm.minutesToday.collectAsStateWithLifecycle()
    val minutesWeek by vm.minutesWeek.collectAsStateWithLifecycle()
    val streak by vm.streak.collectAsStateWithLifecycle()
    val completedCount by vm.completedCount.collectAsStateWithLifecycle()
    val attempts by vm.attempts.collectAsStateWithLifecycle()
    val weak by vm.weakQuestions.collectAsStateWithLifecycle()
    val content by vm.content.collectAsStateWithLifecycle()
    val settings by vm.settings.collectAsStateWithLifecycle()
    val questionStats by vm.questionStats.collectAsStateWithLifecycle()
    val completed = progress.filter { it.completed }
    // The seconds are summed first and then divided, so if they are integers, the remainders of
    // separate lessons still count: 90 s + 90 s gives 3 minutes, not 2.
    val totalMinutes = progress.sumOf { it.timeSpentSeconds } / 60
    // Holds at most 12 entries.
    val dailyRevision = vm.spacedRepetition.dailyRevisionList(questionStats, limit = 12)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            VanguardCard {
                Eyebrow("READINESS")
                Spacer(Modifier.height(8.dp))

                // A score of 72 renders as "72 / 100 - " followed by the band's label.
                Text(
                    "${competency.overall} / 100 - ${competency.overallBand.label}",
                    style = MaterialTheme.typography.displaySmall,
                    color = Gold400,
                )
                Spacer(Modifier.height(6.dp))

                Text(
                    vm.competencyEngine.readinessStatement(competency),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )

                Spacer(Modifier.height(12.dp))

                // Maps the 0–100 score to the 0–1 fraction the progress line takes, so a score of
                // 75 fills three quarters of the line.
                ProgressLine(progress = (competency.overall / 100f), color = Gold400)

                Spacer(Modifier.height(8.dp))

                Text(
                    "Confidence band ${competency.coverage}% coverage - competency is derived from demonstrated assessment performance and practical work, not from time spent.",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        item { StreakCard(streak, minutesToday, settings, minutesWeek) }
        item { StatsCard(totalMinutes, completedCount, content, attempts) }

        item { StudyHeatmap() }

        item { CompetencyBreakdown(competency) }

        // Weaknesses
        item { WeakAreas(competency) }

        // Upcoming reviews (spaced repetition)
        item { RevisionSection(dailyRevision, navController) }

        // The title and rows are emitted together only when at least one lesson is completed, so
        // an empty section never appears.
        if (completed.isNotEmpty()) {
            item { SectionTitle("Completed lessons") }
            // Ten most recent completed lessons
            items(
                items = completed.sortedByDescending { it.lastViewedAt }.take(10)
            ) { p ->
                Surface(color = Graphite900, shape = androidx.compose.material3.MaterialTheme.shapes.large, modifier = Modifier.fillMaxWidth()) {
                    // lessonClick runs during composition and gives each row a click handler bound
                    // to its own progress entry.
                    CompletedLessonRow(p, onClick = lessonClick(navController, p))
                }
            }
        }

        // Adds scroll room past the last item on top of the list's 28 dp bottom padding.
        item { Spacer(Modifier.height(24.dp)) }
    }
}
