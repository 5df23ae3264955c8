/*
 * Composes the lesson screen for a back-stack entry, handing it the stored view model and nav
 * controller; the scope parameter is not used.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.lesson.LessonScreen

class LessonRoute(
    private val vm: GrcViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // lessonId must match the {lessonId} placeholder in Routes.LESSON; a missing bundle or key
        // yields an empty id instead of failing.
        LessonScreen(
            vm = vm,
            navController = navController,
            lessonId = entry.arguments?.getString("lessonId") ?: "",
        )
    }
}
