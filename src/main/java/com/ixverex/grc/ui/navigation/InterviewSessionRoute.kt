/*
 * Supplies the interview session destination's content, which reads the track id string from the
 * back stack entry and hands it to InterviewSessionScreen.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.interview.InterviewSessionScreen

/**
 * An empty string is passed when either the arguments bundle or its trackId key is missing.
 */
internal fun InterviewSessionRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    InterviewSessionScreen(vm, nav, entry.arguments?.getString("trackId") ?: "")
}
