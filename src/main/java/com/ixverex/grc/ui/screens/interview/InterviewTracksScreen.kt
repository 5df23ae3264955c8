package com.ixverex.grc.ui.screens.interview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.HeaderCard

/** The role tracks, each opening its mock interview, then the mock interviews already saved. */
@Composable
fun InterviewTracksScreen(vm: GrcViewModel, nav: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val sessions = vm.interviewSessions.collectAsStateWithLifecycle()

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            HeaderCard("INTERVIEW PREPARATION", "${content.interviews.size} role tracks") {
                Spacer(Modifier.height(6.dp))
                Text(
                    "Answer each question, compare with the model answer, score yourself and save the mock interview.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        items(content.interviews.size, itemContent = interviewTrackItem(content.interviews, nav))
        if (sessions.value.isNotEmpty()) {
            item { MockInterviewsSection(sessions) }
        }
    }
}
