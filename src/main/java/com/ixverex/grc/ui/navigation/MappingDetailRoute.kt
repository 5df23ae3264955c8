/*
 * Renders the mapping detail screen for a navigation destination, passing the shared view model,
 * the nav controller and the mapping id taken from the back stack entry.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.explorer.MappingDetailScreen

class MappingDetailRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // The id falls back to an empty string when the bundle or the key is absent.
        val mappingId = entry.arguments?.getString("mappingId") ?: ""
        MappingDetailScreen(vm = vm, navController = navController, mappingId = mappingId)
    }
}
