/*
 * Bridges a navigation destination to the control detail screen by pulling the control identifier
 * out of the back stack entry's arguments.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.control.ControlDetailScreen

/**
 * If the argument bundle or the "controlId" key is missing, the screen receives an empty id.
 */
@Composable
internal fun AnimatedContentScope.ControlDetailRoute(
    vm: GrcViewModel,
    navController: NavHostController,
    entry: NavBackStackEntry,
) = ControlDetailScreen(vm, navController, entry.arguments?.getString("controlId") ?: "")
