/*
 * Same index-to-item lookup as the key selector, but it returns the item's content type, which may
 * be null.
 */
package com.ixverex.grc.ui.screens.accelerator

/** Maps a lazy-list index to the content type of the item at that position. */
class ItemContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items
        .get(
            index
        ))
}
