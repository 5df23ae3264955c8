package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.search.SearchScreen

class SearchRoute(
    private val vm: GrcViewModel,
    private val navController: NavHostController,
) {
    /**
     * Same signature as the other routes, but the search route has no placeholders, so nothing is
     * read from the entry.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SearchScreen(vm = vm, navController = navController)
    }
}
