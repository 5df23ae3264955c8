package com.ixverex.grc.ui.screens.curriculum

// Returns null for every item.
object CurriculumItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
