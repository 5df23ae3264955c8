/*
 * A key function that returns null for every item, so it sets no key.
 */
package com.ixverex.grc.ui.screens.toolkit

object ToolkitItemDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
