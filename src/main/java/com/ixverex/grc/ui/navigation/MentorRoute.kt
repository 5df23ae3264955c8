/*
 * Wraps the mentor screen as a navigation destination, forwarding the view model and nav
 * controller held since construction each time it composes.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.mentor.MentorScreen

class MentorRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        MentorScreen(vm = vm, navController = navController)
    }
}
