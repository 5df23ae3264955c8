/*
 * Turns a list index into the content type of the item at that index.
 */
package com.ixverex.grc.ui.screens.toolkit

private class ItemContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
