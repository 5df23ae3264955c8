package com.ixverex.grc.ui.screens.paths

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletList
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

/** Learning paths: the 60-day accelerator, then each path with the modules it opens. */
@Composable
fun PathsScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val days by vm.acceleratorDays.collectAsStateWithLifecycle()
    val done = days.count { it.completedAt != null }
    val total = content.accelerator.size

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            VanguardCard(accent = MaterialTheme.colorScheme.secondary, onClick = { navController.navigate(Routes.ACCELERATOR) }) {
                Eyebrow("$total-DAY ACCELERATOR")
                Spacer(Modifier.height(6.dp))
                Text("$total-Day GRC Accelerator", style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.height(6.dp))
                Text("$done / $total days complete", style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (total > 0) {
                    Spacer(Modifier.height(10.dp))
                    ProgressLine(done.toFloat() / total)
                }
            }
        }
        items(content.paths) { path ->
            VanguardCard {
                Eyebrow(path.kind)
                Spacer(Modifier.height(4.dp))
                Text(path.title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.height(4.dp))
                Text(path.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(8.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ChipPill("${path.estimatedHours} h", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    ChipPill("${path.moduleIds.size} modules", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (path.outcomes.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    BulletList(path.outcomes)
                }
                path.moduleIds.mapNotNull { content.modulesById[it] }.forEach { m ->
                    TextButton(onClick = { navController.navigate(Routes.module(m.id)) }) {
                        Text("Module ${m.order} · ${m.title}")
                    }
                }
            }
        }
        item {
            TextButton(onClick = { navController.navigate(Routes.CURRICULUM) }) { Text("Browse the full curriculum") }
        }
    }
}
