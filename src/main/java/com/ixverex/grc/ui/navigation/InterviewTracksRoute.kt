/*
 * Supplies the interview tracks destination's content as a lambda that takes no route arguments
 * and renders InterviewTracksScreen with the shared view model and navigation controller.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.interview.InterviewTracksScreen

internal fun InterviewTracksRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    InterviewTracksScreen(vm, nav)
}
