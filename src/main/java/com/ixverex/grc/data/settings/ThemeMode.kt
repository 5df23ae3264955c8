package com.ixverex.grc.data.settings

/** User-selectable light/dark preference. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
