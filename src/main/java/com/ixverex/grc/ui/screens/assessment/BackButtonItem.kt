/*
 * Renders a full-width outlined back-arrow button; tapping it pops the top destination off the
 * given controller's back stack.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * Full-width outlined button that pops the navigation back stack.
 */
@Composable
internal fun BackButtonItem(navController: NavHostController) {
    // Only the click handler touches navigation; the button holds no state of its own.
    OutlinedButton(
        onClick = { navController.popBackStack() },
        modifier = Modifier.fillMaxWidth()
    ) { Text("← Back") }
}
