/*
 * Renders the appearance section of the settings list: one radio row per ThemeMode entry and a
 * slider for text scale. Both controls read the current value from settings.value and write
 * changes back through vm.updateSettings with a copy of UserSettings that alters a single field.
 * The displayed selection and percentage change only once the view model publishes a new value
 * into that State.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixverex.grc.data.settings.ThemeMode
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

/** Settings list item with the theme choice and the text size slider. */
@Composable
internal fun LazyItemScope.AppearanceItem(
    vm: GrcViewModel,
    settings: State<UserSettings>,
) {
    SectionHeader("Appearance and accessibility")
    VanguardCard {
        // One row per enum entry, in declaration order. A row is selected only when its mode
        // equals the stored themeMode, and a click replaces just that field.
        ThemeMode.entries.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = settings.value.themeMode == mode,
                    onClick = { vm.updateSettings { it.copy(themeMode = mode) } },
                )
                Spacer(Modifier.width(8.dp))
                // The when is an expression over the enum, so a new ThemeMode entry will not
                // compile until it gets a label here.
                Text(
                    when (mode) {
                        ThemeMode.SYSTEM -> "Follow the system theme"
                        ThemeMode.LIGHT -> "Light"
                        ThemeMode.DARK -> "Dark"
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Eyebrow("Text size")
        Spacer(Modifier.height(4.dp))
        // The percentage is textScale times 100, truncated by toInt rather than rounded, so 1.25
        // shows as "125% of base size".
        Text(
            "${(settings.value.textScale * 100).toInt()}% of base size",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        // With 14 steps the range has 16 stops 0.05 apart (0.85, 0.90 through 1.60). Each change
        // calls updateSettings, so settings are written repeatedly during a drag, not only on
        // release.
        Slider(
            value = settings.value.textScale,
            onValueChange = { value -> vm.updateSettings { it.copy(textScale = value) } },
            valueRange = 0.85f..1.6f,
            steps = 14,
        )
        // The small and large letter mark the slider's low and high ends.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("A", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Text("A", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.titleLarge)
        }
    }
}
