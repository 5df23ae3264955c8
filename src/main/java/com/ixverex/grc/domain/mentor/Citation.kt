/*
 * Pairs a display label with a route string and a SearchKind value.
 */
package com.ixverex.grc.domain.mentor

import com.ixverex.grc.data.content.SearchKind

data class Citation(
    val label: String,
    val route: String,
    val kind: SearchKind,
)
