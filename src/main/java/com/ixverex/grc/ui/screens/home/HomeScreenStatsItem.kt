/*
 * Shows three stat tiles in a row: the study streak, today's minutes against the daily goal, and
 * overall competency. Each tile reads its State's value, so the row updates when any of these
 * states changes.
 */
package com.ixverex.grc.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.domain.competency.CompetencyBand
import com.ixverex.grc.domain.competency.CompetencySnapshot
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.components.StatTile
import com.ixverex.grc.ui.theme.blue400
import com.ixverex.grc.ui.theme.gold400
import com.ixverex.grc.ui.theme.riskLow

@Composable
fun HomeScreenStatsItem(
    streak: State<Int>,
    minutesToday: State<Int>,
    settings: State<UserSettings>,
    competency: State<CompetencySnapshot>,
) {
    // Each tile has weight 1f, so the three tiles share the row width equally after the 10 dp
    // gaps.
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The unit is added inside the string, so a streak of 5 shows as "5 d".
        StatTile(
            label = "STREAK",
            value = "${streak.value} d",
            modifier = Modifier.weight(1f),
            accent = gold400,
            subtitle = "Consecutive study days",
        )
        // The tile shows only the minutes studied, and the goal goes in the subtitle, for example
        // "12 m" above "of 30 min goal".
        StatTile(
            label = "TODAY",
            value = "${minutesToday.value} m",
            modifier = Modifier.weight(1f),
            accent = blue400,
            subtitle = "of ${settings.value.dailyGoalMinutes} min goal",
        )
        StatTile(
            label = "COMPETENCY",
            value = "${competency.value.overall}",
            modifier = Modifier.weight(1f),
            accent = if (competency.value.overallBand == CompetencyBand.NOVICE) {
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                riskLow
            },
            subtitle = competency.value.overallBand.label,
        )
    }
}
