package com.ixverex.grc.data.settings

/**
 * User-tunable settings, persisted locally by [SettingsStore].
 */
data class UserSettings(
    // Theme & accessibility
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val textScale: Float = 1.0f,          // clamped 0.85f..1.6f when read back
    val dailyGoalMinutes: Int = 120,       // clamped 30..360 when read back
    val learnerName: String = "",
    // Optional AI mentor
    val mentorProvider: MentorProvider = MentorProvider.OFFLINE_ONLY,
    val mentorEndpoint: String = "",
    val mentorModelId: String = "",
    // Content
    val showSampleData: Boolean = true,
    val saySelection: SaySelection = SaySelection.RNG,
    val saySubmitMode: SaySubmitMode = SaySubmitMode.TYPED,
    // Realistic Simulator
    val simulatorDifficulty: String = "INTERMEDIATE",
    // Accessibility
    val reduceMotion: Boolean = false,
    // Onboarding
    val onboarded: Boolean = false,
    val curriculumVersion: String = "1.0.0",
    // GRC Login Status
    val isLoggedIn: Boolean = false,
    val loggedInUsername: String = "",
    val loginEndpoint: String = "https://grc-portal.example/api/grc_login.php",
)
