/*
 * Supplies the accelerator destination's content as a composable lambda that ignores its back
 * stack entry and renders AcceleratorScreen with the shared view model and navigation controller.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.accelerator.AcceleratorScreen

internal fun AcceleratorRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AcceleratorScreen(vm, nav)
}
