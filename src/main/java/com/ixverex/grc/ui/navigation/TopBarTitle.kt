/*
 * Draws the top bar title in the theme's onBackground color and titleMedium style, so it contrasts
 * with the background-colored bar set in GrcTopBar.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun TopBarTitle(title: String) {
    Text(
        text       = title,
        color      = MaterialTheme.colorScheme.onBackground,
        style      = MaterialTheme.typography.titleMedium,
    )
}
