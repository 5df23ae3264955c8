/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.ixverex.grc.ui.screens.accelerator

/** Maps a lazy-list index to the key of the item at that position. */
class ItemKeySelector(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * An index out of range throws from get.
     */
    override fun invoke(index: Int): Any = key(items
        .get(
            index
        ))
}
