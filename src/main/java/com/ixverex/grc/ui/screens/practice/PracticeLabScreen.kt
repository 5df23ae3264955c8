/*
 * Renders the practice lab as one lazily scrolled column built from view-model flows collected
 * with lifecycle awareness. Questions are grouped by type, difficulty and domain to feed the
 * breakdown sections. Domain rows follow in descending question count, framed by a summary,
 * actions, a divider and a footer.
 */
package com.ixverex.grc.ui.screens.practice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel

@Composable
fun PracticeLabScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    // Weak questions, stats and competency stay State objects rather than delegated values, so
    // their readers are the composables they are passed to.
    val weak = vm.weakQuestions.collectAsStateWithLifecycle()
    val stats = vm.questionStats.collectAsStateWithLifecycle()
    val competency = vm.competency.collectAsStateWithLifecycle()

    val questions = content.questions
    // groupBy keeps keys in order of first appearance in the list.
    val byType = questions.groupBy { it.type }
    val byDifficulty = questions.groupBy { it.difficulty }
    val byDomain = questions.groupBy { it.domain }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            PracticeLabSummaryItem(questions, stats, weak)
        }

        item {
            PracticeLabActions(navController)
        }

        item {
            PracticeLabTypeBreakdown(byType)
        }

        item {
            with(DifficultyDistributionItem(byDifficulty, questions)) { invoke() }
        }

        item {
            PracticeLabDivider()
        }

        // Domains with the most questions come first
        val domains = byDomain.entries.sortedByDescending { it.value.size }

        // There is one lazy row per domain, addressed by index into the sorted list. Equal-sized
        // domains keep first-appearance order because sortedByDescending is stable.
        items(domains.size) { index ->
            PracticeLabDomainItem(domains, competency, navController)(this, index)
        }

        item {
            PracticeLabFooter()
        }
    }
}
