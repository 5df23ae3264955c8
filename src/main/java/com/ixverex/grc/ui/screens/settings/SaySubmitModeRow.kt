/*
 * Shows one toggle button per SaySubmitMode entry in a row, checks only the one equal to selected,
 * and reports a tap through onSelect without changing any state itself.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Text
import androidx.compose.material3.ToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.settings.SaySubmitMode

/** Single-choice row of the SAY answer modes. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
internal fun SaySubmitModeRow(selected: SaySubmitMode, onSelect: (SaySubmitMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Iterating entries gives any new enum value its own button, and every mode other than
        // TYPED gets the self-check label.
        SaySubmitMode.entries.forEach { mode ->
            ToggleButton(
                checked = selected == mode,
                onCheckedChange = { onSelect(mode) },
                content = { Text(if (mode == SaySubmitMode.TYPED) "Type the answer" else "Reveal and self-check") }
            )
        }
    }
}
