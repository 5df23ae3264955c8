/*
 * Wraps navigation to one mapping pair as a function object, so a row can take it as its () ->
 * Unit click handler.
 */
package com.ixverex.grc.ui.screens.explorer

import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.MappingPair
import com.ixverex.grc.ui.navigation.Routes

internal class NavigateToMapping(
    private val navController: NavHostController,
    private val pair: MappingPair,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.mapping(pair.id))
    }
}
