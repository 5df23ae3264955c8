/*
 * Gives the key for a list index by applying key to the item at that index.
 */
package com.ixverex.grc.ui.screens.toolkit

class ToolkitItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
