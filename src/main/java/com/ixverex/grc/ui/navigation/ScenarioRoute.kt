/*
 * Renders the scenario screen for a navigation destination, giving it the shared view model, the
 * nav controller and the scenario id read from the entry's arguments.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.simulator.ScenarioScreen

class ScenarioRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Without an arguments bundle or this key, an empty string is passed on in place of null.
        val scenarioId = entry.arguments?.getString("scenarioId") ?: ""
        ScenarioScreen(vm = vm, navController = navController, scenarioId = scenarioId)
    }
}
