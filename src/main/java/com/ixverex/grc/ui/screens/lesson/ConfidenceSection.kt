package com.ixverex.grc.ui.screens.lesson

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ConfidenceSection(
    private val confidence: MutableState<Float?>,
    private val scope: CoroutineScope,
    private val vm: GrcViewModel,
    private val lessonId: String,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        itemScope.run {
            SectionHeader(title = "Self-assessment", subtitle = "Confidence feeds your revision schedule")
            VanguardCard {
                Text(
                    "How confident are you on this material now?",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // These four levels are the only values this section can store.
                    listOf(25, 50, 75, 100).forEach { value ->
                        val selected = confidence.value?.toInt() == value
                        val label = if (value == 100) "Confident" else "$value%"
                        ChipPill(
                            text = label,
                            selected = selected,
                            color = if (selected) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant
                        ) {
                            // Local state is set first so the chip highlights at once, without
                            // waiting for the save launched below.
                            confidence.value = value.toFloat()
                            // Each tap launches its own save in scope, so repeated taps start
                            // separate calls.
                            scope.launch { vm.learning.setConfidence(lessonId, value) }
                        }
                    }
                }
            }
        }
    }
}
