/*
 * Keeps the user's settings in a private SharedPreferences file and shows them as a StateFlow of
 * UserSettings. At construction it reads every key once, falling back to defaults. Changes go only
 * through update or reset, which write the whole object to preferences before publishing it to the
 * flow, so subscribers and later reads see the same values.
 */
package com.ixverex.grc.data.settings

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * User settings store, kept in SharedPreferences.
 */
class SettingsStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Declared after prefs because readAll runs during construction and reads prefs; in the other
     * order prefs would still be uninitialized.
     */
    private val _state = MutableStateFlow(readAll())
    val state: StateFlow<UserSettings> = _state.asStateFlow()

    /**
     * Missing keys take the same defaults as UserSettings. Enum names go through valueOf inside
     * runCatching, so an unknown stored name falls back to the default instead of throwing.
     * Numbers are clamped, so a stored textScale of 2.0 reads as 1.6 and a goal of 10 reads as 30.
     * simulatorDifficulty is taken as any string.
     */
    private fun readAll(): UserSettings = UserSettings(
        themeMode = runCatching {
            ThemeMode.valueOf(prefs.getString(KEY_THEME, null) ?: ThemeMode.SYSTEM.name)
        }.getOrDefault(ThemeMode.SYSTEM),
        textScale = prefs.getFloat(KEY_TEXT_SCALE, 1.0f).coerceIn(0.85f, 1.6f),
        dailyGoalMinutes = prefs.getInt(KEY_DAILY_GOAL, 120).coerceIn(30, 360),
        learnerName = prefs.getString(KEY_LEARNER_NAME, "") ?: "",
        mentorProvider = runCatching {
            MentorProvider.valueOf(prefs.getString(KEY_MENTOR_PROVIDER, null) ?: MentorProvider.OFFLINE_ONLY.name)
        }.getOrDefault(MentorProvider.OFFLINE_ONLY),
        mentorEndpoint = prefs.getString(KEY_MENTOR_ENDPOINT, "") ?: "",
        mentorModelId = prefs.getString(KEY_MENTOR_MODEL, "") ?: "",
        showSampleData = prefs.getBoolean(KEY_SHOW_SAMPLES, true),
        saySelection = runCatching { SaySelection.valueOf(prefs.getString(KEY_SAY_SELECTION, null) ?: SaySelection.RNG.name) }
            .getOrDefault(SaySelection.RNG),
        saySubmitMode = runCatching { SaySubmitMode.valueOf(prefs.getString(KEY_SAY_SUBMIT_MODE, null) ?: SaySubmitMode.TYPED.name) }
            .getOrDefault(SaySubmitMode.TYPED),
        simulatorDifficulty = prefs.getString(KEY_DIFFICULTY, "INTERMEDIATE") ?: "INTERMEDIATE",
        reduceMotion = prefs.getBoolean(KEY_REDUCE_MOTION, false),
        onboarded = prefs.getBoolean(KEY_ONBOARDED, false),
        curriculumVersion = prefs.getString(KEY_CURRICULUM_VERSION, "1.0.0") ?: "1.0.0",
        isLoggedIn = prefs.getBoolean(KEY_IS_LOGGED_IN, false),
        loggedInUsername = prefs.getString(KEY_LOGGED_IN_USERNAME, "") ?: "",
        loginEndpoint = prefs.getString(KEY_LOGIN_ENDPOINT, "https://grc-portal.example/api/grc_login.php") ?: "https://grc-portal.example/api/grc_login.php",
    )

    /**
     * Saves all fields in one editor with apply(), which updates the in-memory preferences at once
     * and writes to disk in the background. Values are stored as given and are only clamped on the
     * next readAll.
     */
    private fun write(settings: UserSettings) {
        prefs.edit()
            .putString(KEY_THEME, settings.themeMode.name)
            .putFloat(KEY_TEXT_SCALE, settings.textScale)
            .putInt(KEY_DAILY_GOAL, settings.dailyGoalMinutes)
            .putString(KEY_LEARNER_NAME, settings.learnerName)
            .putString(KEY_MENTOR_PROVIDER, settings.mentorProvider.name)
            .putString(KEY_MENTOR_ENDPOINT, settings.mentorEndpoint)
            .putString(KEY_MENTOR_MODEL, settings.mentorModelId)
            .putBoolean(KEY_SHOW_SAMPLES, settings.showSampleData)
            .putString(KEY_SAY_SELECTION, settings.saySelection.name)
            .putString(KEY_SAY_SUBMIT_MODE, settings.saySubmitMode.name)
            .putString(KEY_DIFFICULTY, settings.simulatorDifficulty)
            .putBoolean(KEY_REDUCE_MOTION, settings.reduceMotion)
            .putBoolean(KEY_ONBOARDED, settings.onboarded)
            .putString(KEY_CURRICULUM_VERSION, settings.curriculumVersion)
            .putBoolean(KEY_IS_LOGGED_IN, settings.isLoggedIn)
            .putString(KEY_LOGGED_IN_USERNAME, settings.loggedInUsername)
            .putString(KEY_LOGIN_ENDPOINT, settings.loginEndpoint)
            .apply()
    }

    /**
     * The transform gets the latest published value, so callers copy it and change only their own
     * fields, for example update { it.copy(reduceMotion = true) }.
     */
    fun update(transform: (UserSettings) -> UserSettings) {
        val next = transform(_state.value)
        write(next)
        _state.value = next
    }

    /**
     * Writes the default values over every key rather than clearing the file. This also sets
     * isLoggedIn and onboarded back to false.
     */
    fun reset() {
        val fresh = UserSettings()
        write(fresh)
        _state.value = fresh
    }

    /**
     * These strings are the stored key names. Renaming one leaves its old value unread, so that
     * setting falls back to its default.
     */
    companion object {
        private const val PREFS_NAME = "grc_vanguard_settings"
        private const val KEY_THEME = "theme_mode"
        private const val KEY_TEXT_SCALE = "text_scale"
        private const val KEY_DAILY_GOAL = "daily_goal_minutes"
        private const val KEY_LEARNER_NAME = "learner_name"
        private const val KEY_MENTOR_PROVIDER = "mentor_provider"
        private const val KEY_MENTOR_ENDPOINT = "mentor_endpoint"
        private const val KEY_MENTOR_MODEL = "mentor_model"
        private const val KEY_SHOW_SAMPLES = "show_sample_data"
        private const val KEY_SAY_SELECTION = "say_selection"
        private const val KEY_SAY_SUBMIT_MODE = "say_submit_mode"
        private const val KEY_DIFFICULTY = "simulator_difficulty"
        private const val KEY_REDUCE_MOTION = "reduce_motion"
        private const val KEY_ONBOARDED = "onboarded"
        private const val KEY_CURRICULUM_VERSION = "curriculum_version"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_LOGGED_IN_USERNAME = "logged_in_username"
        private const val KEY_LOGIN_ENDPOINT = "login_endpoint"
    }
}
