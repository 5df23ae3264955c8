package com.ixverex.grc.ui.screens.simulator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.EmptyState
import kotlinx.coroutines.launch

/** Company Simulator scenario page.
 *  Shown once a Starting Point (a [com.ixverex.grc.data.content.Scenario]) has
 *  been opened. Layout:
 *    1. Profile block.
 *    2. Situation timeline.
 *    3. What you have available.
 *    4. What you actually know (only when the scenario lists information).
 *    5. The decision – question, options, submit CTA.
 *    6. Consequences (revealed on submit).
 *    7. What makes it drift (revealed on submit).
 *    8. Stakeholder views (revealed on submit, when there are any).
 *    9. Auditor view (revealed on submit).
 */
@Composable
fun ScenarioScreen(vm: GrcViewModel, navController: NavHostController, scenarioId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val scenario = content.scenariosById[scenarioId]
    val scope = rememberCoroutineScope()

    // Persist the chosen option index across recompositions. -1 = no selection.
    var selected by remember(scenarioId) { mutableIntStateOf(-1) }
    // Both values are keyed on scenarioId, so opening a different scenario clears the selection
    // and hides the revealed sections again.
    var submitted by remember(scenarioId) { mutableStateOf(false) }

    // The lookup is repeated on every content emission, so an id with no matching scenario shows
    // this card instead of the page.
    if (scenario == null) {
        LazyColumn(Modifier.fillMaxSize()) {
            item { EmptyState("Scenario not found", "The scenario you opened has not been shipped yet.") }
        }
        return
    }

    // Null when nothing is selected or when the stored index is outside the current options list,
    // for example if the options shrink after a content reload. getOrNull avoids an out-of-bounds
    // crash in that case.
    val chosenOption = selected.takeIf { it >= 0 }?.let { scenario.options.getOrNull(it) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // 1. Profile
        item { ScenarioProfileCard(scenario) }

        // 2. Situation timeline
        item { SituationTimelineCard(scenario) }

        // 3. What's available
        item { AvailabilityCard(scenario) }

        // 4. What you actually know
        if (scenario.informationAvailable.isNotEmpty()) {
            // Skipped when the list is empty so no empty card is shown.
            item { InformationCard(scenario) }
        }

        // 5. Decision – input. Always visible.
        item {
            DecisionCard(
                scenario = scenario,
                selected = selected,
                submitted = submitted,
                onSelect = { index -> selected = index },
                onSubmit = {
                    val opt = chosenOption ?: return@DecisionCard
                    submitted = true
                    scope.launch {
                        // submitted is set before this runs, so the reveal does not wait for the
                        // record to be saved. The launch runs in the composition's scope, which is
                        // cancelled when the screen leaves composition.
                        vm.toolkit.recordDecision(
                            scenarioId = scenario.id,
                            difficulty = scenario.difficulty.name,
                            optionIndex = selected,
                            score = opt.score,
                            maxScore = 100,
                            rationale = opt.text,
                        )
                    }
                },
            )
        }

        // --- Everything below is revealed only after the reader submits. ---
        if (submitted && chosenOption != null) {
            // 6. Consequences.
            item { FeedbackItem(chosen = chosenOption) }

            // 7. What makes it drift
            item { DriftCard(scenario) }

            // 8. Stakeholder views
            if (scenario.stakeholderViews.isNotEmpty()) {
                item { StakeholderViewsCard(scenario) }
            }

            // 9. Auditor view
            item { AuditorViewCard(scenario) }
        }
    }
}
