package com.ixverex.grc.ui.screens.interview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.InterviewTrack
import com.ixverex.grc.ui.components.VanguardCard

// Row content for the interview track list: one clickable card per track.
internal fun interviewTrackItem(
    items: List<InterviewTrack>,
    navController: NavHostController
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val track = items[index]
    val onClick = remember(navController, track) { OpenTrackAction(navController, track) }
    VanguardCard(onClick = onClick) {
        // The card owns the click and the navigation to the track's route; this body only draws
        // that track's content.
        InterviewTrackContent(track)
    }
}
