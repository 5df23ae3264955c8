/*
 * Turns a list index into the key of the item at that index.
 */
package com.ixverex.grc.ui.screens.toolkit

private class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
