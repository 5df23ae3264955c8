package com.ixverex.grc.ui.screens.practice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

/** Starts randomised or weak-area practice, or opens the catalogue or the scenario drills. */
@Composable
internal fun PracticeLabActions(navController: NavHostController) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                onClick = { navController.navigate(Routes.assessment("practice_random")) },
                modifier = Modifier.weight(1f),
            ) { Text("Randomised practice") }
            Button(
                onClick = { navController.navigate(Routes.assessment("practice_weak")) },
                modifier = Modifier.weight(1f),
            ) { Text("Weak-area practice") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { navController.navigate(Routes.ASSESSMENTS) },
                modifier = Modifier.weight(1f),
            ) { Text("All assessments") }
            OutlinedButton(
                onClick = { navController.navigate(Routes.SIMULATOR) },
                modifier = Modifier.weight(1f),
            ) { Text("Scenario drills") }
        }
    }
}

/** One row per question type with its count. */
@Composable
internal fun PracticeLabTypeBreakdown(byType: Map<QuestionType, List<Question>>) {
    SectionHeader(title = "Question types")
    VanguardCard {
        byType.forEach { (type, qs) ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    type.name.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() },
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(qs.size.toString(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

@Composable
internal fun PracticeLabDivider() {
    HorizontalDivider()
    SectionHeader("By domain", subtitle = "Domain examinations")
}

@Composable
internal fun PracticeLabFooter() {
    Text(
        "All items are original practice material written for this app; they are not drawn from any certification body's examinations.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall,
    )
}
