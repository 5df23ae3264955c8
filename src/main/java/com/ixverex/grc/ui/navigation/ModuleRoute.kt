/*
 * Composes the module screen for a back-stack entry, reusing the view model and nav controller
 * given at construction; scope goes unused.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.curriculum.ModuleScreen

class ModuleRoute(
    private val vm: GrcViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The key equals the {moduleId} placeholder of Routes.MODULE; if arguments are null or
        // lack it, the screen gets an empty string.
        ModuleScreen(
            vm = vm,
            navController = navController,
            moduleId = entry.arguments?.getString("moduleId") ?: "",
        )
    }
}
