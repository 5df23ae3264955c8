/*
 * Draws the lazy-list row at a given index as a card for one lesson. The card's click runs a
 * remembered OpenLessonAction, and the set of completed ids is passed on to the card content.
 */
package com.ixverex.grc.ui.screens.accelerator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.components.VanguardCard

/** Renders one lesson of the day as a clickable card. */
class LessonItemContent(
    private val items: List<Lesson>,
    private val navController: NavHostController,
    private val completedIds: Set<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val lesson = items[index]
        // The click handler is rebuilt only when the controller or the lesson changes.
        val openLesson = remember(navController, lesson) {
            OpenLessonAction(navController, lesson)
        }
        // A new LessonCardContent is created on each composition, unlike the remembered click
        // handler.
        VanguardCard(
            onClick = openLesson,
            content = LessonCardContent(lesson, completedIds)
        )
    }
}
