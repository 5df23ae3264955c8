package com.ixverex.grc.ui.screens.practice

/**
 * Resolves the key of the item at a given index.
 */
private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws; the key comes from the item, not its position.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
