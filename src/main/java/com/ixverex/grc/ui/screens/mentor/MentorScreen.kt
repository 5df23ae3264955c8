/*
 * Shows the mentor chat as one scrolling list: header, intro, a hint and starter questions while
 * no turns exist, each turn, then the input row. The turn list and draft text are remembered state
 * held here, and the draft changes only through the children's callbacks.
 */
package com.ixverex.grc.ui.screens.mentor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.domain.mentor.MentorEngine
import com.ixverex.grc.ui.GrcViewModel

@Composable
fun MentorScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val settings by vm.settings.collectAsStateWithLifecycle()
    val turns = remember { mutableStateListOf<ChatTurn>() }
    var input by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // Rebuilt only when the lesson or control count changes, so content edits that keep both
    // counts reuse the old engine.
    val engine = remember(content.lessons.size, content.controls.size) { MentorEngine(content) }
    // Keyed on nothing, so these stay from the first engine even after it is rebuilt.
    val starters = remember { engine.starterQuestions() }

    // Scroll to the bottom of the conversation whenever the turn count changes.
    LaunchedEffect(turns.size) {
        // Once turns exist the hint and starters are gone, so header and intro sit at 0 and 1 and
        // turns at 2 through turns.size + 1; with 3 turns, index 5 is the input row.
        if (turns.isNotEmpty()) listState.animateScrollToItem(turns.size + 2)
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { MentorScreenHeader(settings) }
        item { MentorScreenIntro() }
        if (turns.isEmpty()) {
            item { MentorScreenEmptyHint() }
            item { MentorScreenStarters(starters, input) { input = it } }
        }
        items(turns.size) { idx -> MentorScreenTurn(turns, idx, navController) }
        item { MentorScreenInput(engine, input, turns) { input = it } }
    }
}
