/*
 * Builds the glossary destination's content, a lambda that needs no route arguments and simply
 * renders GlossaryScreen with the view model and controller.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.glossary.GlossaryScreen

internal fun GlossaryRoute(vm: GrcViewModel, nav: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GlossaryScreen(vm, nav)
}
