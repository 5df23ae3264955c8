/*
 * Shows a horizontal strip of accelerator day cards inside one lazy list item. It reads the
 * current content index from a Compose State, so the strip recomposes when that state changes. The
 * class keeps the state and the navigation controller, and invoking it with a LazyItemScope builds
 * a LazyRow of day cards, each with a remembered click handler.
 */
package com.ixverex.grc.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.ProgressLine
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.theme.Gold400

internal class AcceleratorRowItem(
    private val contentState: State<ContentIndex>,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        with(itemScope){
            androidx.compose.foundation.lazy.LazyRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // take(7) shows at most the first seven days, fewer if the list is shorter and
                // none if it is empty; reading contentState.value here makes this row recompose on
                // changes.
                items(contentState.value.accelerator.take(7)) { day ->
                    val onClick = remember(navController, day) {
                        AcceleratorDayClick(navController, day)
                    }
                    VanguardCard(modifier = Modifier.width(150.dp), onClick = onClick) {
                        // A day whose number is 3 shows "DAY 3".
                        Eyebrow("DAY ${day.day}")
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = day.title,
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 3,
                        )
                        Spacer(Modifier.height(8.dp))
                        ProgressLine(progress = 0f, color = Gold400)
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = "${day.totalMinutes} min planned",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}
