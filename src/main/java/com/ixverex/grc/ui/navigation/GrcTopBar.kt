/*
 * Builds the app's top bar from three small composables: a title, a back arrow shown only on some
 * screens, and a search action. All are tinted to sit on the theme background.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavHostController

/**
 * isDetail is passed on so that only detail destinations show the back arrow, and navController is
 * shared by the back and search buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.GrcTopBar(
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    isDetail: Boolean,
    navController: NavHostController,
) {
    // The same scrollBehavior feeds both nestedScroll and the bar, so scrolling content can
    // collapse or lift the bar.
    TopAppBar(
        title          = { TopBarTitle(title) },
        modifier       = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        navigationIcon = { TopBarNavigationIcon(isDetail, navController) },
        actions        = { TopBarActions(navController) },
        scrollBehavior = scrollBehavior,
        colors         = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
        ),
    )
}
