package com.ixverex.grc.ui.screens.projects

/** Maps a list index to the key of the item at that position. */
private class ItemKeyProvider<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
