/*
 * Defines the app's colour palette, builds a dark and a light Material colour scheme from it, and
 * wraps content in a theme driven by the settings in GrcViewModel. GrcTheme collects the settings
 * state and picks the scheme from the theme mode. It also scales text by multiplying the system
 * font scale by the stored text scale through an overridden LocalDensity. Some colours are public
 * for use elsewhere; the rest are private to the schemes.
 */
package com.ixverex.grc.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverex.grc.data.settings.ThemeMode
import com.ixverex.grc.ui.GrcViewModel

private val Navy950 = Color(0xFF0B1220)
private val Navy900 = Color(0xFF132036)
val navy600 = Color(0xFF2A4A78)
val Graphite900 = Color(0xFF1A1F27)
private val Graphite800 = Color(0xFF232A35)
val Gold400 = Color(0xFFD4AF60)
// Both spellings are imported; on the JVM they would share one getter name.
@get:JvmName("gold400")
val gold400 = Gold400
private val Gold600 = Color(0xFFBE9645)
val blue400 = Color(0xFF5B9BE6)
val green500 = Color(0xFF3FAE6A)
val riskLow = Color(0xFF4CAF7A)
private val Slate400 = Color(0xFF6E8096)

private val DarkColors = darkColorScheme(
    primary = Gold400,
    onPrimary = Navy950,
    secondary = green500,
    onSecondary = Navy950,
    tertiary = blue400,
    background = Navy950,
    onBackground = Color(0xFFE8ECF2),
    surface = Graphite900,
    onSurface = Color(0xFFE8ECF2),
    surfaceVariant = Graphite800,
    onSurfaceVariant = Color(0xFFA3B0C2),
    surfaceContainer = Graphite900,
    surfaceContainerHigh = Graphite800,
    outline = Slate400,
    outlineVariant = Color(0xFF34404F),
    error = Color(0xFFE5736B),
)

private val LightColors = lightColorScheme(
    primary = Gold600,
    onPrimary = Color.White,
    secondary = Color(0xFF2E8B57),
    onSecondary = Color.White,
    tertiary = navy600,
    background = Color(0xFFF6F7F9),
    onBackground = Navy900,
    surface = Color.White,
    onSurface = Navy900,
    surfaceVariant = Color(0xFFE9EDF2),
    onSurfaceVariant = Slate400,
    surfaceContainer = Color(0xFFF0F2F5),
    surfaceContainerHigh = Color(0xFFE6E9EE),
    outline = Slate400,
    outlineVariant = Color(0xFFD5DBE3),
    error = Color(0xFFC0392B),
)

/**
 * Reads the theme mode and text scale from the app's settings, so a change in Settings takes
 * effect at once.
 */
@Composable
fun GrcTheme(content: @Composable () -> Unit) {
    // The view model is looked up from the nearest ViewModelStoreOwner, and the state is collected
    // only while the lifecycle is at least started.
    val settings by viewModel<GrcViewModel>().settings.collectAsStateWithLifecycle()
    val dark = when (settings.themeMode) {
        // SYSTEM follows the device's dark setting and recomposes when that setting changes.
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
    }
    val density = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(density.density, density.fontScale * settings.textScale),
    ) {
        MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
    }
}
