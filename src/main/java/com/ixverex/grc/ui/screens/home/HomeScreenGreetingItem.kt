/*
 * Reads the current settings, curriculum progress and today's minutes from their states and hands
 * them to GreetingBlock.
 */
package com.ixverex.grc.ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ixverex.grc.data.settings.UserSettings

@Composable
fun HomeScreenGreetingItem(
    settings: State<UserSettings>,
    curriculumProgress: State<Float>,
    minutesToday: State<Int>,
) {
    // Arguments are positional, so their order must match GreetingBlock's parameters.
    GreetingBlock(
        settings.value.learnerName,
        curriculumProgress.value,
        minutesToday.value,
        settings.value.dailyGoalMinutes,
    )
}
