/*
 * Renders the feedback section for the option the user picked: a header, then a card whose border
 * colour and eyebrow label follow the option's score, followed by the score out of 100, the
 * consequence text and, when present, guidance on a stronger approach.
 */
package com.ixverex.grc.ui.screens.simulator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.content.ScenarioOption
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

// A score of 80 or more counts as the strong approach; otherwise the card is tinted as an error.
@Composable
internal fun LazyItemScope.FeedbackItem(
    chosen: ScenarioOption,
) {
    SectionHeader("Management feedback")
    VanguardCard(
        borderColor = if (chosen.score >= 80) MaterialTheme.colorScheme.secondary
                      else MaterialTheme.colorScheme.error,
    ) {
        // Uses the same 80 cut-off as the border, so label and colour always agree; a score of 80
        // shows STRONG with the secondary border, while 79 shows WEAKER with the error border.
        Eyebrow(if (chosen.score >= 80) "STRONG MANAGEMENT APPROACH" else "WEAKER MANAGEMENT APPROACH")
        Spacer(Modifier.height(6.dp))
        // The score is printed as stored against a fixed 100, with no clamping, so a value outside
        // 0 to 100 appears unchanged.
        Text("Score: ${chosen.score} / 100", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
        Spacer(Modifier.height(10.dp))
        Text(chosen.consequence, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        // isNotBlank skips the guidance block when whyWeaker is empty or only whitespace, so such
        // options end the card after the consequence text.
        if (chosen.whyWeaker.isNotBlank()) {
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.Top) {
                // A null content description leaves the icon without its own accessibility label;
                // the text beside it carries the meaning.
                Icon(Icons.Outlined.Lightbulb, null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.secondary)
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("What the stronger approach would have done", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary)
                    Spacer(Modifier.height(4.dp))
                    Text(chosen.whyWeaker, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}
