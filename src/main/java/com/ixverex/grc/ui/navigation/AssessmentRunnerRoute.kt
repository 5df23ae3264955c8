/*
 * Renders the assessment runner screen for a navigation destination, handing it the shared view
 * model, the nav controller and the assessment id read from the back stack entry.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.assessment.AssessmentRunnerScreen

class AssessmentRunnerRoute(private val vm: GrcViewModel, private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // A missing arguments bundle or a missing key gives an empty id rather than null.
        val assessmentId = entry.arguments?.getString("assessmentId") ?: ""
        AssessmentRunnerScreen(vm = vm, navController = navController, assessmentId = assessmentId)
    }
}
