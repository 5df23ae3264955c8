package com.ixverex.grc.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Metadata for a navigation destination.
 */
data class NavDestination(
    val route: String,
    val label: String,
    val title: String,
    val description: String,
    val icon: ImageVector,
    val group: NavGroup,
)
