package com.ixverex.grc.ui.screens.projects

/** Default content type for list items: every item reports a null type. */
private val DefaultItemKey: (Any?) -> Any? = { null }
