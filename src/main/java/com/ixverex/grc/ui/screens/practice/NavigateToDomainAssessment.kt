/*
 * Acts as a no-argument function, so it can be passed directly as a click handler that opens one
 * domain's assessment.
 */
package com.ixverex.grc.ui.screens.practice

import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.ui.navigation.Routes

internal class NavigateToDomainAssessment(
    private val navController: NavHostController,
    private val entry: Map.Entry<String,List<Question>>
) : () -> Unit {
    override fun invoke() {
        // The route argument is the lowercased key with a dom_ prefix, so the key "Risk" becomes
        // "dom_risk".
        navController.navigate(Routes.assessment("dom_${entry.key.lowercase()}"))
    }
}
