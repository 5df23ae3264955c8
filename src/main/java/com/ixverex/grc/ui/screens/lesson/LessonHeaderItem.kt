/*
 * Renders the top of a lesson screen inside a lazy list item: a module label with a bookmark
 * toggle, the title, a chip row and an optional summary. Icon, label and tint of the bookmark
 * button all follow the State passed in. A tap launches a coroutine on the given scope that calls
 * vm.learning.toggleBookmark with the lesson's details.
 */
package com.ixverex.grc.ui.screens.lesson

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.LessonHeaderItem(
    lesson: Lesson,
    scope: CoroutineScope,
    vm: GrcViewModel,
    lessonId: String,
    isBookmarkedState: State<Boolean>,
) {
    // Module + bookmark row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Dots in the module id become spaces before upper-casing, so "core.basics" shows as "CORE
        // BASICS".
        Eyebrow(lesson.moduleId.replace('.', ' ').uppercase())
        // The weighted spacer takes all free width, pushing the bookmark button to the row's end.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = {
            scope.launch {
                // The bookmark value is read when the coroutine runs and is sent with the title,
                // topic and the kind "LESSON". Nothing here flips the state locally, so the icon
                // changes only when the State passed in changes.
                vm.learning.toggleBookmark(
                    lessonId,
                    lesson.title,
                    lesson.topic,
                    "LESSON",
                    isBookmarkedState.value,
                )
            }
        }) {
            // The description names the action a tap will take, so screen readers hear "Remove
            // bookmark" while bookmarked.
            Icon(
                if (isBookmarkedState.value) Icons.Filled.Bookmark else Icons.Outlined.BookmarkBorder,
                contentDescription = if (isBookmarkedState.value) {
                    "Remove bookmark"
                } else {
                    "Bookmark"
                },
                tint = if (isBookmarkedState.value) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
            )
        }
    }

    // Title + meta row.
    Spacer(Modifier.height(6.dp))
    Text(
        lesson.title,
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(Modifier.height(8.dp))
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        DifficultyChip(lesson.difficulty)
        // Minutes and version render as plain text, e.g. 12 and 3 give "12 min" and "v3".
        ChipPill(
            text = "${lesson.estimatedMinutes} min",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        ChipPill(
            text = "v${lesson.version}",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // A blank or whitespace-only summary is skipped together with its 10dp spacer, leaving no
    // empty gap.
    if (lesson.summary.isNotBlank()) {
        Spacer(Modifier.height(10.dp))
        Text(
            lesson.summary,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
