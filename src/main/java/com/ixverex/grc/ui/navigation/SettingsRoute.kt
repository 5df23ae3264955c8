/*
 * Supplies the settings destination's content, and it takes no navigation controller, so
 * SettingsScreen receives only the shared view model.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.settings.SettingsScreen

internal fun SettingsRoute(vm: GrcViewModel): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(vm)
}
