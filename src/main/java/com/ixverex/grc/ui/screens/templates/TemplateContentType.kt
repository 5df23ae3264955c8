package com.ixverex.grc.ui.screens.templates

import com.ixverex.grc.data.content.TemplateDocument

// Maps an item index to the content type of the template at that position.
internal class TemplateContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<TemplateDocument>,
) : (Int) -> Any? {
    /**
     * Index must lie within items, or the list lookup throws; the type comes from that template.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
