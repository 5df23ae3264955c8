/*
 * Composables that lay out a simulator scenario as a stack of titled cards: profile, situation,
 * resources, known information, the decision, guidance, stakeholder views and the auditor view,
 * each reading only the Scenario it is given. The decision UI is shared. DecisionCard takes plain
 * values and callbacks, while DecisionContent binds the same private DecisionOptions to the
 * caller's state holders. On submit, DecisionContent marks the decision submitted and records it
 * through the view model's toolkit in a coroutine. A selection is an option index, and a negative
 * index leaves submission disabled.
 */
package com.ixverex.grc.ui.screens.simulator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.Scenario
import com.ixverex.grc.data.content.ScenarioOption
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletList
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ScenarioProfileCard(scenario: Scenario) {
    HeaderCard(scenario.category.uppercase(), scenario.title) {
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            DifficultyChip(scenario.difficulty)
            // The chip counts the options, so a scenario with 4 options reads "4 options".
            ChipPill("${scenario.options.size} options", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // With no tags, both the spacer and the text are skipped. Tags are joined with a middle
        // dot.
        if (scenario.tags.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(scenario.tags.joinToString(" · "), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
internal fun SituationTimelineCard(scenario: Scenario) {
    SectionHeader("Situation")
    VanguardCard {
        Eyebrow("CONTEXT")
        Text(scenario.context, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(10.dp))
        Eyebrow("WHAT HAS HAPPENED")
        Text(scenario.situation, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
internal fun AvailabilityCard(scenario: Scenario) {
    SectionHeader("What you have available")
    VanguardCard {
        Text(
            "You are the GRC Manager, reporting to the CISO, with the risk, compliance and audit functions of the company behind you.",
            style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface
        )
        if (scenario.competencies.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(
                "Competencies in play: " + scenario.competencies.joinToString(", ") { it.replace('_', ' ').lowercase() },
                style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary
            )
        }
    }
}

@Composable
internal fun InformationCard(scenario: Scenario) {
    SectionHeader("What you actually know")
    VanguardCard { BulletList(scenario.informationAvailable) }
}

@Composable
internal fun DecisionCard(
    scenario: Scenario,
    selected: Int,
    submitted: Boolean,
    onSelect: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    SectionHeader("Your decision")
    VanguardCard { DecisionOptions(scenario, selected, submitted, onSelect, onSubmit) }
}

/** DecisionItem's card body: the same options, with the state in the caller's holders. */
@Composable
internal fun ColumnScope.DecisionContent(
    scenario: Scenario,
    submittedState: MutableState<Boolean>,
    scope: CoroutineScope,
    vm: GrcViewModel,
    selectedState: MutableIntState,
    chosen: ScenarioOption?,
) = DecisionOptions(scenario, selectedState.intValue, submittedState.value, { selectedState.intValue = it }) {
    // When chosen is null, the tap does nothing: the submitted flag stays false and no decision is
    // recorded.
    if (chosen != null) {
        // The flag is set before the launch, so the options and the button lock at once, whenever
        // recordDecision finishes.
        submittedState.value = true
        scope.launch {
            vm.toolkit.recordDecision(scenario.id, scenario.difficulty.name, selectedState.intValue, chosen.score, 100, chosen.text)
        }
    }
}

/** One radio row per option, then the submit button; both lock once the decision is submitted. */
@Composable
private fun ColumnScope.DecisionOptions(
    scenario: Scenario,
    selected: Int,
    submitted: Boolean,
    onSelect: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    scenario.options.forEachIndexed { i, option ->
        Row(
            Modifier.fillMaxWidth()
                .selectable(selected == i, enabled = !submitted, role = Role.RadioButton) { onSelect(i) }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null onClick gives the radio button no click handler of its own, so only the
            // enclosing selectable row handles taps.
            RadioButton(selected = selected == i, onClick = null, enabled = !submitted)
            Spacer(Modifier.width(8.dp))
            Text(option.text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
    }
    Spacer(Modifier.height(10.dp))
    // Enabled only for a non-negative selection that is not yet submitted; for example, selected
    // -1 keeps the button disabled.
    Button(onClick = onSubmit, enabled = selected >= 0 && !submitted) { Text("Submit decision") }
}

@Composable
internal fun DriftCard(scenario: Scenario) {
    SectionHeader("What makes it drift")
    VanguardCard {
        Text(scenario.managementGuidance, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
internal fun StakeholderViewsCard(scenario: Scenario) {
    SectionHeader("Stakeholder views")
    VanguardCard {
        // Each entry is destructured into a role and a view. The role is shown uppercased, and
        // every entry, the last one included, is followed by an 8 dp spacer.
        scenario.stakeholderViews.forEach { (role, view) ->
            Eyebrow(role.uppercase())
            Text(view, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
internal fun AuditorViewCard(scenario: Scenario) {
    SectionHeader("Auditor view")
    // Of these cards, only the auditor card passes a border colour.
    VanguardCard(borderColor = MaterialTheme.colorScheme.secondary) {
        Text(scenario.bestPractice, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}
