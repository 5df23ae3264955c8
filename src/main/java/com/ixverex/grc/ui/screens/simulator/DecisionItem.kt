/*
 * Renders the decision section of a simulator list as a header over a card that hosts
 * DecisionContent, handing it the scenario, caller's state holders, coroutine scope, view model
 * and current choice unchanged.
 */
package com.ixverex.grc.ui.screens.simulator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ixverex.grc.data.content.Scenario
import com.ixverex.grc.data.content.ScenarioOption
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.DecisionItem(
    scenario: Scenario,
    submittedState: MutableState<Boolean>,
    scope: CoroutineScope,
    vm: GrcViewModel,
    selectedState: MutableIntState,
    chosen: ScenarioOption?,
) {
    SectionHeader("Your decision")
    VanguardCard {
        // The caller's state objects are passed themselves rather than copies, so DecisionContent
        // shares them with the caller.
        DecisionContent(scenario, submittedState, scope, vm, selectedState, chosen)
    }
}
