package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.more.MoreScreen

class MoreRoute(
    private val vm: GrcViewModel,
    private val navController: NavHostController,
) {
    /**
     * Same signature as the other routes, but the more route has no placeholders, so nothing is
     * read from the entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MoreScreen(vm = vm, navController = navController)
    }
}
