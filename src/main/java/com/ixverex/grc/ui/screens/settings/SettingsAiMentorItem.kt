/*
 * Renders the AI mentor block of a settings list as a section header followed by a card whose body
 * is delegated to SettingsMentorContent, which receives the same view model and settings state.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

internal class SettingsAiMentorItem(
    private val vm: GrcViewModel,
    private val settings: State<UserSettings>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionHeader("AI GRC Mentor")
        VanguardCard {
            with(SettingsMentorContent(vm, settings)) { invoke() }
        }
    }
}
