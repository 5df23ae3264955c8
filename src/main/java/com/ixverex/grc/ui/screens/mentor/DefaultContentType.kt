package com.ixverex.grc.ui.screens.mentor

/** Default content type for list items: none. */
object DefaultContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so no item gets a distinct content type.
     */
    override fun invoke(it: Any?): Nothing? = null
}
