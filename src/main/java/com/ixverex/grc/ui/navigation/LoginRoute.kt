/*
 * Hosts the login screen and, once it reports success through its callback, moves to the home
 * destination.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.auth.LoginScreen

@Composable
internal fun AnimatedContentScope.LoginRoute(
    vm: GrcViewModel,
    navController: NavHostController,
    @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
) = LoginScreen(vm) {
    navController.navigate("home") {
        // Popping login inclusively removes sign-in from the stack, so Back from home leaves the
        // app. launchSingleTop avoids stacking a second home.
        popUpTo("login") { inclusive = true }
        launchSingleTop = true
    }
}
