package com.ixverex.grc.ui.screens.accelerator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.domain.assessment.AssessmentCatalog
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletList
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.LabeledValue
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import com.ixverex.grc.ui.screens.SimpleScreen

/** One accelerator day: plan, agenda, lessons, exercise, assessments, deliverables and the day record. */
@Composable
fun AcceleratorDayScreen(vm: GrcViewModel, navController: NavHostController, day: Int) {
    val content by vm.content.collectAsStateWithLifecycle()
    val days by vm.acceleratorDays.collectAsStateWithLifecycle()
    val progress by vm.progress.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val plan = content.acceleratorByDay[day]

    if (plan == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { SimpleScreen("Day Not Found", "Day $day is not in the accelerator plan.") } }
        return
    }

    val record = days.firstOrNull { it.day == day }
    val completed = progress.filter { it.completed }.map { it.contentId }.toSet()
    val lessons = plan.lessonIds.mapNotNull { content.lessonsById[it] }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            HeaderCard("DAY ${plan.day} · ${plan.totalMinutes} MIN", plan.title) {
                Spacer(Modifier.height(4.dp))
                Text(plan.focus, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (plan.objectives.isNotEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    BulletList(plan.objectives)
                }
            }
        }
        item {
            SectionHeader("Agenda")
            VanguardCard {
                LabeledValue("Core learning", "${plan.minutesCore} min")
                LabeledValue("Framework study", "${plan.minutesFramework} min")
                LabeledValue("Exercise", "${plan.minutesExercise} min")
                LabeledValue("Assessment", "${plan.minutesAssessment} min")
                LabeledValue("Revision", "${plan.minutesRevision} min")
            }
        }
        if (lessons.isNotEmpty()) {
            item { SectionHeader("Lessons") }
            items(lessons.size) { i -> LessonItemContent(lessons, navController, completed)(this, i) }
        }
        if (plan.exercise.isNotBlank()) {
            item {
                SectionHeader("Exercise")
                VanguardCard { Text(plan.exercise, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface) }
            }
        }
        if (plan.assessmentIds.isNotEmpty()) {
            item { SectionHeader("Assessments") }
            items(plan.assessmentIds) { id ->
                VanguardCard(onClick = { navController.navigate(Routes.assessment(id)) }) {
                    Text(AssessmentCatalog.byId(id)?.title ?: id, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
        if (plan.deliverables.isNotEmpty()) {
            item {
                SectionHeader("Deliverables")
                VanguardCard { BulletList(plan.deliverables) }
            }
        }
        if (plan.revision.isNotEmpty()) {
            item {
                SectionHeader("Revision")
                VanguardCard { BulletList(plan.revision) }
            }
        }
        item { AcceleratorDayRecordItem(record, plan, scope, vm, day) }
    }
}
