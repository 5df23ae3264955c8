/*
 * Renders the summary card at the head of the practice lab list: a headline with the question
 * count, a fixed description, then a row of three stat tiles. Reading stats.value and weak.value
 * inside composition makes the card recompose whenever either State changes. The attempt and
 * accuracy figures come only from the stats list, and the weak figure only from the weak list's
 * size.
 */
package com.ixverex.grc.ui.screens.practice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.StatTile
import com.ixverex.grc.ui.components.VanguardCard

/** Summary card at the top of the practice lab list: item count and attempt statistics. */
@Composable
internal fun LazyItemScope.PracticeLabSummaryItem(
    questions: List<Question>,
    stats: State<List<QuestionStatEntity>>,
    weak: State<List<QuestionStatEntity>>
) {
    val theme = MaterialTheme.colorScheme
    VanguardCard(accent = theme.secondary) {
        Eyebrow("PRACTICE LAB")
        Spacer(Modifier.height(6.dp))
        Text("${questions.size} original assessment items", color = theme.onSurface, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(6.dp))
        Text(
            "Every item is original, carries an explanation, explains why each wrong option is weaker, and points to the framework reference and the lesson to revise. Practice is randomised and weighted by difficulty.",
            color = theme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(14.dp))
        // Each tile takes weight(1f), so the three tiles split the row width equally after the
        // 10dp gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Sums seenCount over every stat entry, so repeat attempts of one item each count; for
            // example, entries with (seen 5, correct 4) and (seen 4, correct 3) give 9 attempts,
            // and integer division gives 700 / 9 = 77%.
            val attempted = stats.value.sumOf { it.seenCount }
            // Percentage of correct answers over all attempts; 0 when nothing has been attempted yet
            val accuracy = if (attempted == 0) 0 else stats.value.sumOf { it.correctCount } * 100 / attempted
            StatTile("ATTEMPTED", attempted.toString(), Modifier.weight(1f), subtitle = "Questions seen")
            StatTile("ACCURACY", "$accuracy%", Modifier.weight(1f), subtitle = "Across all items")
            // Counts entries in the weak list, independent of the totals computed from stats.
            StatTile("WEAK", weak.value.size.toString(), Modifier.weight(1f), subtitle = "Items to revise")
        }
    }
}
