/*
 * Returns the curriculum destination's content, a lambda that ignores its back stack entry and
 * shows CurriculumScreen with the given view model and controller.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.curriculum.CurriculumScreen

internal fun CurriculumRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CurriculumScreen(vm, nav)
}
