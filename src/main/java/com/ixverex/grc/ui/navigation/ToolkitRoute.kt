/*
 * Connects the toolkit destination to its screen and passes the shared view model and navigation
 * controller. The back stack entry is taken but never read.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.toolkit.ToolkitScreen

@Composable
internal fun AnimatedContentScope.ToolkitRoute(
    vm: GrcViewModel,
    navController: NavHostController,
    @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
) = ToolkitScreen(vm, navController)
