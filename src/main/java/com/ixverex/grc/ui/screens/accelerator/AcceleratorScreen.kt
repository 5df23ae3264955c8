package com.ixverex.grc.ui.screens.accelerator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard

@Composable
fun AcceleratorScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val days by vm.acceleratorDays.collectAsStateWithLifecycle()
    // The set holds day numbers whose completedAt is set, so duplicate entries for a day count
    // once.
    val done = days.filter { it.completedAt != null }.map { it.day }.toSet()

    // Eight weeks of seven days each, capped at day 56; later days form the capstone.
    val weeks = (1..8).map { w ->
        val from = (w - 1) * 7 + 1
        val to   = (w * 7).coerceAtMost(56)
        w to content.accelerator.filter { it.day in from..to }
    }
    // Days of zero or below fall into no week and are not capstone, so they never appear.
    val capstone = content.accelerator.filter { it.day > 56 }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            // This counts every completed day, including capstone days and days missing from
            // content, so it can read above 56.
            Text(
                "${done.size} / 56 days complete",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        weeks.forEach { (w, list) ->
            if (list.isNotEmpty()) {
                // The range comes from the first and last entries in content order, not from..to.
                // With days sorted and all present, week 3 reads "DAYS 15–21".
                item { Eyebrow("WEEK $w · DAYS ${list.first().day}–${list.last().day}") }
                items(list) { d ->
                    DayRow(d.day, d.title, d.focus, d.estimatedMin, d.day in done) {
                        navController.navigate("accelerator/${d.day}")
                    }
                }
            }
        }
        if (capstone.isNotEmpty()) {
            item { Eyebrow("CAPSTONE") }
            items(capstone) { d ->
                DayRow(d.day, d.title, d.focus, d.estimatedMin, d.day in done) {
                    navController.navigate("accelerator/${d.day}")
                }
            }
        }
    }
}

@Composable
private fun DayRow(day: Int, title: String, focus: String, minutes: Int, completed: Boolean, onClick: () -> Unit) {
    VanguardCard(onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                if (completed) Icons.Outlined.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
                null, modifier = Modifier.size(20.dp),
                tint = if (completed) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(12.dp))
            // The weight gives the text column all width left after the icon and spacer.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Eyebrow("DAY $day")
                    Spacer(Modifier.width(8.dp))
                    ChipPill("$minutes min", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Spacer(Modifier.height(4.dp))
                Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                // A blank focus adds no line, so the row shrinks instead of leaving a gap.
                if (focus.isNotBlank())
                    Text(focus, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 2, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
