package com.ixverex.grc.ui.screens.curriculum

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
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.screens.SimpleScreen
import com.ixverex.grc.ui.screens.accelerator.LessonItemContent

/** One module: its description and progress, then its standard and advanced lesson sequences. */
@Composable
fun ModuleScreen(vm: GrcViewModel, navController: NavHostController, moduleId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val progress by vm.progress.collectAsStateWithLifecycle()
    val module = content.modulesById[moduleId]

    if (module == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { SimpleScreen("Module Not Found", "This module is not in the loaded curriculum.") } }
        return
    }

    val completed = progress.filter { it.completed }.map { it.contentId }.toSet()
    val standard = module.lessonIds.mapNotNull { content.lessonsById[it] }
    val advanced = module.advancedLessonIds.mapNotNull { content.lessonsById[it] }
    val moduleLessons = content.lessons.filter { it.moduleId == moduleId }
    val done = moduleLessons.count { it.id in completed }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            HeaderCard("MODULE ${module.order}", module.title) {
                if (module.subtitle.isNotBlank()) {
                    Text(module.subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (module.description.isNotBlank()) {
                    Spacer(Modifier.height(6.dp))
                    Text(module.description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ChipPill("$done/${moduleLessons.size}")
                    ChipPill("${module.estimatedMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    if (module.competencyDomain.isNotBlank()) ChipPill(module.competencyDomain, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (moduleLessons.isNotEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    ProgressLine(done.toFloat() / moduleLessons.size)
                }
            }
        }
        if (standard.isNotEmpty()) {
            item { Eyebrow("STANDARD SEQUENCE") }
            items(standard.size) { i -> LessonItemContent(standard, navController, completed)(this, i) }
        }
        if (advanced.isNotEmpty()) {
            item { Eyebrow("ADVANCED SEQUENCE") }
            items(advanced.size) { i -> LessonItemContent(advanced, navController, completed)(this, i) }
        }
    }
}
