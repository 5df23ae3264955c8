/*
 * Renders the top bar's leading back arrow, but only on detail screens.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController

@Composable
internal fun TopBarNavigationIcon(isDetail: Boolean, navController: NavHostController) {
    // When isDetail is false nothing is emitted, so the navigation icon slot stays empty.
    if (isDetail) {
        // popBackStack returns to the previous destination, and its Boolean result is ignored.
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(
                painter            = painterResource(id = com.ixverex.grc.R.drawable.grc_ic_arrow_back_24),
                contentDescription = "Go back",
                tint               = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
