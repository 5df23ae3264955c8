/*
 * Adds one lazy-list item that shows the "Learner profile" header above VanguardCard. The view
 * model and settings State pass straight through to LearnerProfileCard, which needs a ColumnScope
 * from the card's content.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

fun LazyListScope.LearnerProfileItem(vm: GrcViewModel, settings: State<UserSettings>) {
    item {
        SectionHeader("Learner profile")
        VanguardCard {
            LearnerProfileCard(vm = vm, settings = settings)
        }
    }
}
