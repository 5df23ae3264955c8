/*
 * Supplies the trailing action area of the top bar, which holds a single search button.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController

/**
 * Declared on RowScope because TopAppBar lays out its actions in a row.
 */
@Composable
internal fun RowScope.TopBarActions(navController: NavHostController) {
    // Each tap navigates to the "search" route with default navigation options.
    IconButton(onClick = { navController.navigate("search") }) {
        Icon(
            painter            = painterResource(id = com.ixverex.grc.R.drawable.grc_ic_search_24),
            contentDescription = "Search",
            tint               = MaterialTheme.colorScheme.onBackground,
        )
    }
}
