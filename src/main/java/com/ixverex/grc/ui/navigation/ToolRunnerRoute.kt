/*
 * Opens the tool runner for the tool named by the "toolId" navigation argument, passing along the
 * shared view model and controller.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.toolkit.ToolRunnerScreen

/**
 * If the arguments or that key are absent, the screen receives an empty id.
 */
@Composable
internal fun AnimatedContentScope.ToolRunnerRoute(
    vm: GrcViewModel,
    navController: NavHostController,
    entry: NavBackStackEntry,
) = ToolRunnerScreen(vm, navController, entry.arguments?.getString("toolId") ?: "")
