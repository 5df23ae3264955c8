/*
 * Renders the template detail screen for a navigation destination, passing the shared view model,
 * the nav controller and the template id taken from the back stack entry.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.templates.TemplateDetailScreen

class TemplateDetailRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // A null bundle or an absent key makes the id an empty string.
        val templateId = entry.arguments?.getString("templateId") ?: ""
        TemplateDetailScreen(vm = vm, navController = navController, templateId = templateId)
    }
}
