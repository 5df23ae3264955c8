/*
 * Places the account card content under an "Account" header inside a card as one lazy list item,
 * only forwarding the view model, context and settings state.
 */
package com.ixverex.grc.ui.screens.settings

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

@Composable
internal fun LazyItemScope.SettingsAccountSection(vm: GrcViewModel, context: Context, settings: State<UserSettings>) {
    SectionHeader("Account")
    VanguardCard {
        SettingsAccountCardContent(vm, context, settings)
    }
}
