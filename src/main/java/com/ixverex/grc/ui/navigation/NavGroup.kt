/*
 * Fixed groups that tag each NavDestination, each carrying its display label.
 */
package com.ixverex.grc.ui.navigation

enum class NavGroup(val label: String) {
    LEARN("Learn"),
    PRACTICE("Practice"),
    GOVERN("Govern"),
    TOOLS("Tools"),
    PERSONAL("Personal"),
}
