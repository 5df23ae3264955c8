/*
 * Turns a per-result content type function into an index lookup over one fixed result list.
 */
package com.ixverex.grc.ui.screens.search

import com.ixverex.grc.data.content.SearchResult

/** Resolves the lazy list content type of the search result at a given index. */
internal class SearchResultContentTypeAt(
    private val contentType: Function1<SearchResult, Any?>,
    private val items: List<SearchResult>,
) : Function1<Int, Any?> {

    /**
     * A null content type is passed straight through.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
