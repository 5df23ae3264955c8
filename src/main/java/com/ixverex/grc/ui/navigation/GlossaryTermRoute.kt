/*
 * Composes the glossary term screen for a back-stack entry, passing on the view model and nav
 * controller it holds; scope is accepted to match the other routes but not read.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.glossary.GlossaryTermScreen

class GlossaryTermRoute(
    private val vm: GrcViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // termId is the {termId} segment of Routes.GLOSSARY_TERM; with no arguments or no such key
        // the screen receives an empty id.
        GlossaryTermScreen(
            vm = vm,
            navController = navController,
            termId = entry.arguments?.getString("termId") ?: "",
        )
    }
}
