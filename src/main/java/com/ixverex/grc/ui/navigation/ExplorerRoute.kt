/*
 * Wraps the explorer screen as a navigation destination, passing it the shared view model and the
 * nav controller supplied when this route object was constructed.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.explorer.ExplorerScreen

class ExplorerRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        ExplorerScreen(vm = vm, navController = navController)
    }
}
