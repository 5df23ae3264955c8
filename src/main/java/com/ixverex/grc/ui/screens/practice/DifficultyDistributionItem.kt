/*
 * Renders a titled card listing each difficulty with its question count and a bar sized to that
 * difficulty's share of the whole question list. The class holds the grouped map and the full
 * list, and invoking it within a lazy item emits the header and then one row per map entry. The
 * bar fraction divides each group's size by the size of the full list.
 */
package com.ixverex.grc.ui.screens.practice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

internal class DifficultyDistributionItem(
    private val byDifficulty: Map<Difficulty,List<Question>>,
    private val questions: List<Question>
) {
    @Composable
    operator fun LazyItemScope.invoke(): Unit {
        SectionHeader(title = "Difficulty distribution")
        VanguardCard {
            // Rows follow the map's iteration order, and a difficulty with no key in the map gets
            // no row.
            byDifficulty.forEach { (diff, qs) ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), Arrangement.Start, Alignment.CenterVertically) {
                    // Weight 1 lets the label take the leftover width, which pushes the bar and
                    // count to the row's end.
                    Text(
                        diff.name.lowercase().replaceFirstChar { it.uppercase() },
                        Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium
                    )
                    // Fixed 110dp track. For example, 12 of 48 questions gives 0.25, so the fill
                    // is about 27.5dp wide. An empty question list shows an empty track instead of
                    // dividing by zero.
                    Box(
                        Modifier.width(110.dp).height(6.dp).clip(MaterialTheme.shapes.extraSmall)
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    ) {
                        // Bar filled by this difficulty's share of all questions
                        Box(
                            Modifier.fillMaxWidth(if (questions.isEmpty()) 0f else qs.size.toFloat() / questions.size)
                                .fillMaxSize().clip(MaterialTheme.shapes.extraSmall)
                                .background(MaterialTheme.colorScheme.primary)
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    Text(qs.size.toString(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}
