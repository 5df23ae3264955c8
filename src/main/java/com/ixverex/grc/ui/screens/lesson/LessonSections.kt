package com.ixverex.grc.ui.screens.lesson

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.ContentSection
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.data.content.PracticalExercise
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.data.local.entity.NoteEntity
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletCard
import com.ixverex.grc.ui.components.BulletList
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.InfoCallout
import com.ixverex.grc.ui.components.LabeledValue
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun Objectives(lesson: Lesson) = BulletCard("Learning objectives", lesson.objectives)

/** A section: heading, body, bullets, callout and comparison table, each when present. */
@Composable
internal fun LessonSection(section: ContentSection) {
    VanguardCard {
        if (section.heading.isNotBlank()) {
            Text(section.heading, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(6.dp))
        }
        if (section.body.isNotBlank()) {
            Text(section.body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
        if (section.bullets.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            BulletList(section.bullets)
        }
        section.callout?.let {
            Spacer(Modifier.height(10.dp))
            InfoCallout(it)
        }
        if (section.table.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            ComparisonTable(section.table)
        }
    }
}

@Composable
internal fun LessonExample(example: com.ixverex.grc.data.content.LessonExample) {
    VanguardCard {
        if (example.sector.isNotBlank()) Eyebrow(example.sector)
        Text(example.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(6.dp))
        Text(example.context, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(6.dp))
        Text("Outcome: ${example.outcome}", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
internal fun PracticalExerciseCard(exercise: PracticalExercise) {
    VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(exercise.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
            ChipPill("${exercise.estimatedMinutes} min", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Spacer(Modifier.height(6.dp))
        Text(exercise.brief, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        if (exercise.steps.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            exercise.steps.forEachIndexed { i, step ->
                Text("${i + 1}. $step", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            }
        }
        if (exercise.deliverable.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            LabeledValue("Deliverable", exercise.deliverable)
        }
        if (exercise.evaluationCriteria.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Eyebrow("Evaluation criteria")
            BulletList(exercise.evaluationCriteria)
        }
    }
}

@Composable
internal fun References(lesson: Lesson) = BulletCard("References", lesson.references)

/** A saved note, which can be edited in place and deleted. */
@Composable
internal fun NoteItem(note: NoteEntity, scope: CoroutineScope, vm: GrcViewModel) {
    var editing by remember(note.id) { mutableStateOf(false) }
    var text by remember(note.id) { mutableStateOf(note.body) }
    VanguardCard {
        Text(note.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(4.dp))
        if (editing) {
            OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), label = { Text("Edit note") })
        } else {
            Text(note.body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
        Text(
            "Updated " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(note.updatedAt)),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row {
            if (editing) {
                TextButton(onClick = {
                    editing = false
                    scope.launch { vm.learning.saveNote(note.id, note.contentId, note.title, text) }
                }) { Text("Save changes") }
            } else {
                TextButton(onClick = { text = note.body; editing = true }) { Text("Edit") }
            }
            TextButton(onClick = { scope.launch { vm.learning.deleteNote(note.id) } }) { Text("Delete") }
        }
    }
}

@Composable
internal fun NoteEditor(
    noteText: String,
    onNoteTextChange: (String) -> Unit,
    scope: CoroutineScope,
    vm: GrcViewModel,
    lessonId: String,
    lesson: Lesson,
    onHide: () -> Unit,
) {
    VanguardCard {
        OutlinedTextField(noteText, onNoteTextChange, Modifier.fillMaxWidth(), label = { Text("Your note") }, minLines = 3)
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                onClick = {
                    scope.launch {
                        vm.learning.saveNote(null, lessonId, lesson.title, noteText)
                        onNoteTextChange("")
                        onHide()
                    }
                },
                enabled = noteText.isNotBlank(),
            ) { Text("Save note") }
            OutlinedButton(onClick = onHide) { Text("Cancel") }
        }
    }
}

@Composable
internal fun NoteToggle(showNoteField: Boolean, onShowNoteFieldChange: (Boolean) -> Unit) {
    OutlinedButton(onClick = { onShowNoteFieldChange(!showNoteField) }) {
        Text(if (showNoteField) "Hide editor" else "Add note")
    }
}

/** Status and time spent, with the button that marks the lesson complete. */
@Composable
internal fun ProgressSection(currentProgress: LessonProgressEntity?, scope: CoroutineScope, vm: GrcViewModel, lessonId: String, lesson: Lesson) {
    VanguardCard {
        val status = when {
            currentProgress?.completed == true -> "Completed"
            currentProgress != null -> "In progress"
            else -> "Not started"
        }
        LabeledValue("Status", status)
        Spacer(Modifier.height(6.dp))
        LabeledValue("Time spent", "${(currentProgress?.timeSpentSeconds ?: 0) / 60} min")
        currentProgress?.completedAt?.let {
            Spacer(Modifier.height(6.dp))
            LabeledValue("Completed on", DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)))
        }
        if (currentProgress?.completed != true) {
            Spacer(Modifier.height(12.dp))
            Button(onClick = { scope.launch { markLessonCompleted(vm, lessonId, lesson) } }) { Text("Mark complete") }
        }
    }
}

/** The lesson's own questions, with a way into the question bank to practise them. */
@Composable
internal fun AssessmentSection(navController: NavHostController, questions: List<Question>) {
    VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
        Eyebrow("Check your understanding")
        Spacer(Modifier.height(8.dp))
        questions.forEachIndexed { i, q ->
            Text("${i + 1}. ${q.stem}", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(4.dp))
        }
        Spacer(Modifier.height(8.dp))
        Button(onClick = { navController.navigate(Routes.PRACTICE_LAB) }) { Text("Practise in the Practice Lab") }
    }
}
