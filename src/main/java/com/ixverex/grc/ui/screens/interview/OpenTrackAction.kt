/*
 * Wraps navigation to one interview track's route in a function object, so it fits anywhere a
 * no-argument callback is expected.
 */
package com.ixverex.grc.ui.screens.interview

import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.InterviewTrack
import com.ixverex.grc.ui.navigation.Routes


internal class OpenTrackAction(
    private val navController: NavHostController,
    private val track: InterviewTrack,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.interviewTrack(track.id))
    }
}
