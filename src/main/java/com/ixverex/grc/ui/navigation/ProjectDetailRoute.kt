/*
 * Supplies the project detail destination's content, which reads the project id string from the
 * back stack entry and passes it to ProjectDetailScreen.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.projects.ProjectDetailScreen

/**
 * An empty string is used when either the arguments bundle or its projectId key is missing.
 */
internal fun ProjectDetailRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    ProjectDetailScreen(vm, nav, entry.arguments?.getString("projectId") ?: "")
}
