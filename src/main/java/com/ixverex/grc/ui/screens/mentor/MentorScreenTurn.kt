/*
 * Renders one entry of a chat list as a lazy-list item, reading the turn at the given index and
 * stacking its prompt bubble above a glowing card whose content comes from MentorCardContent.
 */
package com.ixverex.grc.ui.screens.mentor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.theme.gold400

// One chat turn: the user's prompt in a tinted bubble, then the mentor's answer card.
@Composable
internal fun LazyItemScope.MentorScreenTurn(
    items: List<ChatTurn>,
    index: Int,
    navController: NavHostController,
) {
    // The whole list is passed but only this element is read, so index must lie within items or
    // the lookup throws IndexOutOfBoundsException.
    val turn = items[index]
    Column {
        // Clip comes before background so the tint follows the 14dp rounded corners, and padding
        // comes after background so the text sits inside the tinted area.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.14f))
                .padding(12.dp),
            contentAlignment = androidx.compose.ui.Alignment.Companion.TopStart
        ) {
            Text(
                turn.prompt,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(Modifier.height(8.dp))
        // The card body gets the same turn plus the navController.
        VanguardCard(
            glowColor = gold400
        ) {
            MentorCardContent(turn, navController)
        }
    }
}
