package com.ixverex.grc.ui.screens.accelerator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.AcceleratorDay
import com.ixverex.grc.data.local.entity.AcceleratorDayEntity
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.LabeledValue
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Day record section of the accelerator day list: status, logged minutes, score and actions.
@Composable
internal fun LazyItemScope.AcceleratorDayRecordItem(
    record: AcceleratorDayEntity?,
    plan: AcceleratorDay,
    scope: CoroutineScope,
    vm: GrcViewModel,
    day: Int
) {
    SectionHeader("Day record")
    VanguardCard {
        LabeledValue("Status", if (record?.completedAt != null) "Completed" else "In progress")
        Spacer(Modifier.height(8.dp))
        // With no record yet, shows zero logged, e.g. "0 of 90" for a 90-minute plan.
        LabeledValue("Minutes logged", "${record?.minutesLogged ?: 0} of ${plan.totalMinutes}")
        // The score row appears only once a score exists; a missing record hides it too.
        if (record?.assessmentScore != null) {
            Spacer(Modifier.height(8.dp))
            LabeledValue("Assessment score", "${record.assessmentScore}%")
        }
        Spacer(Modifier.height(14.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Button(
                onClick = {
                    scope.launch {
                        // Runs in order in one coroutine: a day not yet completed is topped up to
                        // its planned minutes as day progress and logs the plan as an ACCELERATOR
                        // study session, then completion; the stored row is read, not the
                        // composed one, so a second tap adds nothing.
                        val current = vm.learning.acceleratorDay(day)
                        if (current?.completedAt == null) {
                            vm.learning.logAcceleratorProgress(day, (plan.totalMinutes - (current?.minutesLogged ?: 0)).coerceAtLeast(0))
                            vm.learning.logStudySession(plan.totalMinutes, null, "ACCELERATOR")
                        }
                        // Reuses the record's score and notes as composed, so completing keeps
                        // them; with no record, notes become an empty string.
                        vm.learning.completeAcceleratorDay(day, record?.assessmentScore, record?.notes.orEmpty())
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
            ) { Text("Complete") }
            // Adds a fixed 30 minutes per tap.
            OutlinedButton(
                onClick = { scope.launch { vm.learning.logAcceleratorProgress(day, 30) } }
            ) { Text("Log 30 min") }
        }
    }
}
