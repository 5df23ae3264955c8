/*
 * Renders one curriculum module as a clickable card for a lazy list, picked by its position in
 * items. It filters the current content index for that module's lessons, counts how many of their
 * IDs appear in the completed set, and shows the count as a done/total chip and a progress bar.
 * The content index is read through a State, so its changes recompose the item, while the
 * completed set stays as passed in. A click navigates to the module's route.
 */
package com.ixverex.grc.ui.screens.curriculum

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.CurriculumModule
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

class CurriculumItemsContent(private val items: List<CurriculumModule>, private val navController: NavHostController, private val contentState: State<ContentIndex>, private val completed: Set<String>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val m = items[index]
        // Reading the state's value here makes this item recompose when the content changes.
        val content = contentState.value
        // A lesson belongs to a module when their IDs match on moduleId; a module with no lessons
        // shows 0/0.
        val moduleLessons: List<Lesson> = content.lessons.filter { it.moduleId == m.id }
        val done: Int = moduleLessons.count { completed.contains(it.id) }
        // done never exceeds the lesson count, so pct stays in 0..1; for example, 3 of 4 done
        // gives 0.75, and no lessons gives 0 instead of dividing by zero.
        val pct = if (moduleLessons.isEmpty()) 0f else (done.toFloat() / moduleLessons.size.toFloat())
        // Keyed on navController and the module, so the same click lambda is reused until either
        // changes.
        val onClick: () -> Unit = remember(navController, m) { { navController.navigate(Routes.module(m.id)) } }
        VanguardCard(onClick = onClick) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "MODULE " + m.order,
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        m.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    if (m.subtitle.isNotBlank()) {
                        Text(
                            m.subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Spacer(Modifier.size(10.dp))
                ChipPill(text = "$done/${moduleLessons.size}", color = MaterialTheme.colorScheme.primary)
            }
            // Progress bar only when the module has lessons
            if (moduleLessons.isNotEmpty()) {
                Spacer(Modifier.height(10.dp))
                ProgressLine(pct)
            }
        }
    }
}
