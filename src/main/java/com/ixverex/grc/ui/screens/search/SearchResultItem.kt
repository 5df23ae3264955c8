/*
 * Renders the result at each lazy list index as a card, pairing it with a click action built from
 * the navigation controller.
 */
package com.ixverex.grc.ui.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.SearchResult
import com.ixverex.grc.ui.components.VanguardCard

/** Renders the search result at a given index as a clickable card. */
internal class SearchResultItem(
    private val items: List<SearchResult>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val result = items[index]
        // Keyed on both inputs, so the action is rebuilt only when the controller or the result
        // changes.
        val onClick = remember(navController, result) {
            SearchResultAction(navController, result)
        }
        VanguardCard(onClick = onClick, content = SearchResultContent(result))
    }
}
