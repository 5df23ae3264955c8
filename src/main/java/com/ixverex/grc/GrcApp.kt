/*
 * Builds the Compose app shell. One remembered NavController is shared by a Material 3 bottom bar
 * and GrcNavHost, which draws the screens. The current route, read from the back stack, decides
 * whether the bar shows and which item is selected. Bottom items are built once from
 * BOTTOM_BAR_DESTINATIONS, taking their label and icon from PRIMARY_DESTINATIONS when the route
 * matches.
 */
package com.ixverex.grc

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ixverex.grc.ui.navigation.BOTTOM_BAR_DESTINATIONS
import com.ixverex.grc.ui.navigation.GrcNavHost
import com.ixverex.grc.ui.navigation.PRIMARY_DESTINATIONS
import com.ixverex.grc.ui.navigation.Routes

private data class BottomItem(val route: String, val label: String, val icon: ImageVector)

/** Labels and icons come from the destination lists; "more" is in none of them. */
private val BOTTOM_ITEMS: List<BottomItem> = BOTTOM_BAR_DESTINATIONS.map { route ->
    PRIMARY_DESTINATIONS.find { it.route == route }?.let { BottomItem(route, it.label, it.icon) }
        ?: BottomItem(route, "More", Icons.Filled.MoreHoriz)
}

/** The app shell: the bottom bar (hidden on login) over the navigation graph, sharing one controller. */
@Composable
fun GrcApp() {
    val nav = rememberNavController()
    // Reading the back stack entry as State recomposes the shell on each navigation, so the bar's
    // visibility and selected item follow the current screen.
    val backStackEntry by nav.currentBackStackEntryAsState()
    // Null until the graph sets its first destination, and the bar stays hidden while it is null.
    val currentRoute = backStackEntry?.destination?.route
    Scaffold(
        bottomBar = {
            if (currentRoute != null && currentRoute != Routes.LOGIN) {
                NavigationBar {
                    BOTTOM_ITEMS.forEach { item ->
                        NavigationBarItem(
                            selected = currentRoute == item.route,
                            onClick = {
                                nav.navigate(item.route) {
                                    // Pops back to HOME and saves the popped screens' state, so
                                    // that restoreState brings a tab back as it was left.
                                    popUpTo(Routes.HOME) { saveState = true }
                                    // Tapping the tab already shown does not push a second copy of
                                    // it.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(item.label) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding).consumeWindowInsets(padding)) {
            // The inner padding is applied and also consumed, so screens in the host do not pad
            // again for the bar and system insets.
            GrcNavHost(navController = nav)
        }
    }
}
