/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.ixverex.grc.ui.screens.toolkit

private object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?): Nothing? = null
}
