/*
 * One search hit with its kind, navigation route, integer score and optional tags, which default
 * to empty.
 */
package com.ixverex.grc.data.content

data class SearchResult(val id: String, val title: String, val subtitle: String, val kind: SearchKind, val body: String, val route: String, val score: Int, val tags: List<String> = emptyList())
