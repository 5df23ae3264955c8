/*
 * Shows a name field and a daily study-goal slider inside a column. Both controls read their
 * values from the settings State and send each change to vm.updateSettings as a copy of the
 * current settings. They hold no local state, so an edit appears on screen only once the updated
 * settings come back through that State.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.Eyebrow

@Composable
fun ColumnScope.LearnerProfileCard(
    vm: GrcViewModel,
    settings: State<UserSettings>,
) {
    OutlinedTextField(
        value = settings.value.learnerName,
        onValueChange = { v -> vm.updateSettings { it.copy(learnerName = v) } },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text("Name") },
    )
    Spacer(Modifier.height(12.dp))

    Eyebrow("Daily study goal")
    Spacer(Modifier.height(4.dp))
    Text(
        "${settings.value.dailyGoalMinutes} minutes per day",
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
    )
    // With steps = 8 there are eight stops between the ends, so the slider has ten positions 30
    // minutes apart (30, 60, up to 300), and v.toInt() always gets a whole multiple of 30.
    Slider(
        value = settings.value.dailyGoalMinutes.toFloat(),
        onValueChange = { v -> vm.updateSettings { it.copy(dailyGoalMinutes = v.toInt()) } },
        valueRange = 30f..300f,
        steps = 8,
    )
}
