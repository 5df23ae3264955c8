/*
 * Builds the mock-interview block for one lazy list item: a section header above a card that holds
 * the session rows.
 */
package com.ixverex.grc.ui.screens.interview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard

@Composable
internal fun LazyItemScope.MockInterviewsSection(sessions: State<List<InterviewSessionEntity>>) {
    SectionHeader("Your mock interviews")
    VanguardCard {
        // The State is passed on unread, and its value is read inside InterviewSessionRows.
        InterviewSessionRows(sessions)
    }
}
