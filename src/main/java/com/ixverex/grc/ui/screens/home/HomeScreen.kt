/*
 * Builds the home dashboard from the view model's state streams, each collected with lifecycle
 * awareness so that any change recomposes the screen. It derives the set of completed content ids,
 * picks a lesson to continue, and stacks greeting, stats, shortcuts, continue, weekly goal, daily
 * challenge, weak areas, drills and recent activity in one lazy list. Every tappable element
 * navigates through the shared NavHostController using Routes. The private helpers format the
 * greeting card, the pill-shaped shortcuts and the daily challenge text, and rank unfinished
 * lessons by estimated minutes.
 */
package com.ixverex.grc.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.EmptyState
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import com.ixverex.grc.ui.theme.gold400
import com.ixverex.grc.ui.theme.green500
import com.ixverex.grc.ui.theme.navy600
import java.util.Calendar

/** Dashboard: greeting, stats, quick actions, continue, daily challenge, weak areas, recent activity. */
@Composable
fun HomeScreen(vm: GrcViewModel, navController: NavHostController) {
    // Each read below subscribes while the lifecycle is at least STARTED, and its latest value
    // feeds every section, so a change to any one of them recomposes the whole list.
    val settings by vm.settings.collectAsStateWithLifecycle()
    val content by vm.content.collectAsStateWithLifecycle()
    val progress by vm.progress.collectAsStateWithLifecycle()
    val minutesToday by vm.minutesToday.collectAsStateWithLifecycle()
    val minutesWeek by vm.minutesWeek.collectAsStateWithLifecycle()
    val competency by vm.competency.collectAsStateWithLifecycle()
    val weak by vm.weakQuestions.collectAsStateWithLifecycle()
    val curriculumProgress by vm.curriculumProgress.collectAsStateWithLifecycle()
    val attempts by vm.attempts.collectAsStateWithLifecycle()
    val notes by vm.notes.collectAsStateWithLifecycle()

    // Several progress records with the same contentId collapse into one entry, and the set keeps
    // the later membership checks cheap.
    val completedIds = progress.asSequence().filter { it.completed }.map { it.contentId }.toSet()
    // Continue = the next unfinished lesson, shortest first.
    val continueLesson = content.lessons
        .filter { it.id !in completedIds }
        .minByOrNull { it.continueOrder() }
        ?: content.lessons.firstOrNull { it.id !in completedIds }

    // The larger bottom padding, together with the trailing spacer item, keeps the last activity
    // card clear of the screen edge, and spacedBy puts 16dp between consecutive items.
    LazyColumn(
        contentPadding = PaddingValues(
            start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        // curriculumProgress is shown both as a bar and as a whole percentage, so it is expected
        // to be a 0..1 fraction.
        item {
            GreetingBlock(
                name = settings.learnerName,
                curriculumProgress = curriculumProgress,
                minutesToday = minutesToday,
                goalMinutes = settings.dailyGoalMinutes,
            )
        }
        // Wrapping values in rememberUpdatedState hands the child State objects that always hold
        // the value from the latest recomposition. The streak is collected here because nothing
        // above reads it.
        item {
            HomeScreenStatsItem(
                streak = vm.streak.collectAsStateWithLifecycle(),
                minutesToday = rememberUpdatedState(minutesToday),
                settings = rememberUpdatedState(settings),
                competency = rememberUpdatedState(competency),
            )
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip only triggers navigation and holds no state of its own.
                ActionChip("Brain", Icons.Default.Psychology) { navController.navigate(Routes.MENTOR) }
                // The label counts the accelerator entries, so an accelerator list of 30 entries
                // reads "30-day plan".
                ActionChip("${content.accelerator.size}-day plan", Icons.Default.DateRange) {
                    navController.navigate(Routes.ACCELERATOR)
                }
                ActionChip("Questions", Icons.Default.Quiz) { navController.navigate(Routes.PRACTICE_LAB) }
            }
        }
        // AcceleratorRowItem is called with the current content as State, and its result is then
        // invoked with this item scope.
        item { AcceleratorRowItem(rememberUpdatedState(content), navController)(this) }
        // When every lesson is completed, or there are no lessons, both the header and the card
        // are left out.
        if (continueLesson != null) {
            item { SectionHeader("Continue") }
            item {
                ContinueCard(
                    lesson = continueLesson,
                    onOpen = { navController.navigate(Routes.lesson(continueLesson.id)) },
                )
            }
        }
        // The weekly target is the daily goal times seven, so a 20-minute daily goal is compared
        // against 140 minutes for the week.
        item { WeekGoalSection(settings.dailyGoalMinutes * 7, minutesWeek) }
        item {
            SectionHeader("Daily challenge")
            VanguardCard(
                onClick = { navController.navigate(Routes.PRACTICE_LAB) },
            ) {
                // The text depends on the current day of the year, so it changes on the first
                // recomposition after local midnight.
                Text(
                    dailyChallenge(content, content.questions.size),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
        item { SectionHeader("Weak areas") }
        // Tapping the weak-areas section opens the full curriculum rather than a specific lesson.
        item {
            WeakAreasSection(
                competency = competency,
                onOpenLessons = { navController.navigate(Routes.CURRICULUM) },
            )
        }
        // The drills header and card appear only when there are weak questions. The card opens the
        // weak-area practice assessment.
        if (weak.isNotEmpty()) {
            item { SectionHeader("Weak-area drills", subtitle = "From wrong answers and flagged questions") }
            item {
                WeakDrills(
                    questions = weak,
                    onOpen = { navController.navigate(Routes.assessment("practice_weak")) },
                )
            }
        }

        item { SectionHeader("Recent activity") }
        // This takes the five most recently viewed records, newest first, or fewer if fewer exist.
        // It is recomputed each time the list content is rebuilt.
        val recent = progress.sortedByDescending { it.lastViewedAt }.take(5)
        // With no progress at all, a single explanatory card replaces the activity rows.
        if (recent.isEmpty()) {
            item {
                EmptyState(
                    title = "Offline-ready",
                    body = "Your content is bundled and works with no network. Everything you study is tracked here.",
                )
            }
        } else {
            // Each row opens the lesson whose id matches the record's contentId and shows that raw
            // id as its label.
            items(recent) { p ->
                VanguardCard(
                    onClick = {
                        navController.navigate(Routes.lesson(p.contentId))
                    },
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            Icons.Default.School,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = gold400,
                        )
                        Spacer(Modifier.width(6.dp))
                        // maxLines = 1 keeps a long id from growing the row's height.
                        Text(
                            p.contentId,
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                        )
                        // This weighted spacer takes the leftover width, which pushes the status
                        // label to the right edge.
                        Spacer(Modifier.weight(1f))
                        // Completed records show green and everything else shows gold, matching
                        // the two possible labels.
                        Text(
                            if (p.completed) "Completed" else "In progress",
                            style = MaterialTheme.typography.labelSmall,
                            color = if (p.completed) green500 else gold400,
                        )
                    }
                }
            }
        }
        item { Spacer(Modifier.height(8.dp)) }
    }
}

/**
 * A blank name, including whitespace only, replaces the welcome line with the tagline text. The
 * percentage truncates toward zero, so 0.437 shows as 43%.
 */
@Composable
internal fun GreetingBlock(name: String, curriculumProgress: Float, minutesToday: Int, goalMinutes: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.linearGradient(listOf(navy600, MaterialTheme.colorScheme.background)))
            .padding(18.dp),
    ) {
        Eyebrow("GRC VANGUARD")
        Spacer(Modifier.height(8.dp))
        Text(
            if (name.isBlank()) "From GRC fundamentals to enterprise leadership" else "Welcome back, $name",
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            "From GRC fundamentals to enterprise leadership",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(14.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            ProgressLine(curriculumProgress, Modifier.weight(1f), gold400)
            Spacer(Modifier.width(12.dp))
            // The integer conversion drops the fraction rather than rounding, so 0.999 shows 99%
            // until progress reaches exactly 1.
            Text(
                "${(100 * curriculumProgress).toInt()}%",
                style = MaterialTheme.typography.labelMedium,
                color = gold400,
            )
        }
        Spacer(Modifier.height(6.dp))
        // This line reports today's minutes against the daily goal as raw numbers, with no
        // clamping when the goal is exceeded.
        Text(
            "Curriculum complete - $minutesToday of $goalMinutes minutes studied today",
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun ActionChip(label: String, icon: ImageVector, onClick: () -> Unit) {
    // The modifier order matters: clip comes before background so the fill is pill-shaped, and
    // clickable comes before padding so the padded area also receives taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .clickableNoRipple(onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and has a null content description, so screen readers announce
        // only the label.
        Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = gold400)
        Spacer(Modifier.width(6.dp))
        Text(
            label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * This appends Modifier.clickable to the chain and forwards each tap to onClick.
 */
private fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    this.then(Modifier.clickable { onClick() })

/** Picks one lesson per day of the year and turns it into a short written challenge. */
private fun dailyChallenge(content: ContentIndex, questionCount: Int): String {
    val lessons = content.lessons
    // This guard prevents the modulo below from dividing by zero when the lesson list is still
    // empty.
    if (lessons.isEmpty()) {
        return "The curriculum is loading. Once ready you will get a daily challenge drawn from across the GRC domains."
    }
    // The day comes from the default calendar, time zone and locale, and ranges from 1 to 366.
    val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    // With day 45 and 12 lessons, 45 % 12 = 9 selects lessons[9]. The same lesson holds all day,
    // and the choice cycles through the list as the year advances.
    val lesson = lessons[day % lessons.size]
    return "From \"${lesson.title}\": explain in three sentences how you would evidence that this control actually operates."
}

/**
 * Ranking uses estimated minutes only. On ties, minByOrNull keeps the first lesson in list order.
 */
private fun Lesson.continueOrder(): Int = estimatedMinutes
