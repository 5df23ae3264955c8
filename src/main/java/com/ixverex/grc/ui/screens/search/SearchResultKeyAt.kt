/*
 * Turns a per-result key function into an index lookup over one fixed result list.
 */
package com.ixverex.grc.ui.screens.search

import com.ixverex.grc.data.content.SearchResult

/** Resolves the lazy list key of the search result at a given index. */
internal class SearchResultKeyAt(
    private val key: Function1<SearchResult, Any>,
    private val items: List<SearchResult>,
) : Function1<Int, Any> {

    /**
     * An out-of-range index throws from the list access.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
