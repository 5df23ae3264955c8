/*
 * Supplies the accelerator day destination's content, which passes a day number taken from the
 * back stack entry to AcceleratorDayScreen.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.accelerator.AcceleratorDayScreen

/**
 * The day falls back to 1 only when the entry has no arguments bundle at all.
 */
internal fun AcceleratorDayRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    AcceleratorDayScreen(vm, nav, entry.arguments?.getInt("day") ?: 1)
}
