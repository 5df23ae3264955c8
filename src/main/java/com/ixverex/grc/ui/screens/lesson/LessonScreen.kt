/*
 * Renders one lesson as a scrolling list, reading course content, progress and notes from the
 * shared view model as lifecycle-aware state and picking the lesson by its id. While the content
 * map has no entry for that id, only a placeholder message is shown. Otherwise the list shows the
 * header, optional objectives, sections, examples, exercise and references, followed by notes, a
 * confidence rating, progress and an optional assessment entry. Note text, editor visibility and
 * confidence live in composition state and are passed to child composables along with callbacks
 * that write them back.
 */
package com.ixverex.grc.ui.screens.lesson

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel

@Composable
fun LessonScreen(vm: GrcViewModel, navController: NavHostController, lessonId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    // Looked up again whenever content emits, so a lesson missing on first load appears once the
    // content map contains its id.
    val lesson = content.lessonsById[lessonId]
    val progress by vm.progress.collectAsStateWithLifecycle()
    val notes by vm.notes.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // Starts as false, so the header shows the lesson as not bookmarked until the bookmark flow
    // first emits.
    val isBookmarked = vm.learning.isBookmarked(lessonId).collectAsStateWithLifecycle(initialValue = false)
    // Per-lesson UI state, reset when the lesson changes
    var noteText by remember(lessonId) { mutableStateOf("") }
    var showNoteField by remember(lessonId) { mutableStateOf(false) }
    // Null means no rating has been chosen yet for this lesson.
    val confidence = remember(lessonId) { mutableStateOf<Float?>(null) }

    // Keyed on lessonId and on the lesson being loaded, so markViewed runs when the screen first
    // shows an id, switches to a new one or its content arrives, not on every recomposition.
    LaunchedEffect(lessonId, lesson != null) {
        lesson?.let { vm.learning.markViewed(it) }
    }

    // Returning here skips every section below, while the remembered state and effect above are
    // kept for this id.
    if (lesson == null) {
        LazyColumn(Modifier.fillMaxSize()) {
            item { com.ixverex.grc.ui.screens.SimpleScreen("Lesson Not Available", "Course content is loading or this lesson is missing.") }
        }
        return
    }

    // Null when no progress record matches this lesson, and ProgressSection receives that null as
    // is.
    val currentProgress = progress.firstOrNull { it.contentId == lessonId }
    // Keeps every note for this lesson in list order; an empty result adds no note rows.
    val lessonNotes = notes.filter { it.contentId == lessonId }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item {
            LessonHeaderItem(lesson, scope, vm, lessonId, isBookmarked)
        }

        if (lesson.objectives.isNotEmpty()) {
            item {
                Objectives(lesson)
            }
        }

        items(lesson.sections) { section ->
            LessonSection(section)
        }

        if (lesson.examples.isNotEmpty()) {
            item { Text("Examples", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            items(lesson.examples) { example ->
                LessonExample(example)
            }
        }

        // The heading and card are added only when the lesson has an exercise.
        lesson.practicalExercise?.let { exercise ->
            item { Text("Practical Exercise", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            item { PracticalExerciseCard(exercise) }
        }

        if (lesson.references.isNotEmpty()) {
            item { References(lesson) }
        }

        item { Text("Notes & Annotations", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.ExtraBold) }
        if (lessonNotes.isNotEmpty()) items(lessonNotes) { NoteItem(it, scope, vm) }
        // The editor's onHide callback sets this flag back to false, which removes the editor row.
        if (showNoteField) {
            item {
                NoteEditor(
                    noteText = noteText,
                    onNoteTextChange = { noteText = it },
                    scope = scope,
                    vm = vm,
                    lessonId = lessonId,
                    lesson = lesson,
                    onHide = { showNoteField = false }
                )
            }
        }
        item {
            NoteToggle(showNoteField = showNoteField, onShowNoteFieldChange = { showNoteField = it })
        }

        item { ConfidenceSection(confidence, scope, vm, lessonId)(this) }

        item {
            ProgressSection(currentProgress, scope, vm, lessonId, lesson)
        }

        // The assessment entry is offered only when the lesson lists at least one question id.
        if (lesson.assessmentQuestionIds.isNotEmpty()) {
            item { AssessmentSection(navController, lesson.assessmentQuestionIds.mapNotNull { content.questionsById[it] }) }
        }
    }
}

/**
 * The first row is styled as a header. Every cell in a row has weight 1, so a row of three cells
 * splits its width into thirds. Rows with different cell counts therefore get different column
 * widths.
 */
@Composable
internal fun ComparisonTable(rows: List<List<String>>) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(MaterialTheme.colorScheme.surfaceContainer)
    ) {
        rows.forEachIndexed { index, row ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            ) {
                row.forEach { cell ->
                    Text(
                        cell,
                        modifier = Modifier.weight(1f),
                        style = if (index == 0) MaterialTheme.typography.labelMedium else MaterialTheme.typography.bodySmall,
                        fontWeight = if (index == 0) FontWeight.SemiBold else FontWeight.Normal,
                        color = if (index == 0) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurface
                    )
                }
            }
            // A divider goes between rows but not after the last one, so a single row gets no
            // divider. An empty list has lastIndex -1 and draws nothing.
            if (index < rows.lastIndex) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
        }
    }
}
