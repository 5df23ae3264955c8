/*
 * Maps every item to a null content type, whatever the item is.
 */
package com.ixverex.grc.ui.screens.practice

private object DefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
