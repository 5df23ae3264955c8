/*
 * Runs one assessment as a Compose screen: it selects a question pool from the catalog definition,
 * builds an exam from it once, then shows one question at a time until results arrive. All
 * progress lives in remembered state, and child composables change it only through the states
 * passed to them. Each pass renders the first state that applies, in this order: unknown
 * assessment, no questions, graded results, or the current question.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.AssessmentCatalog
import com.ixverex.grc.domain.assessment.GradedAnswer
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.ui.GrcViewModel
import kotlinx.coroutines.launch

@Composable
fun AssessmentRunnerScreen(vm: GrcViewModel, navController: NavHostController, assessmentId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val weak by vm.weakQuestions.collectAsStateWithLifecycle()

    val definition = AssessmentCatalog.byId(assessmentId)
    // The pool is rebuilt only when the question count or the assessment id changes. A change to
    // the weak list alone keeps the old pool.
    val pool = remember(content.questions.size, assessmentId) {
        val all = definition?.poolSelector?.invoke(content.questions) ?: emptyList()
        if (assessmentId == "practice_weak" && weak.isNotEmpty()) {
            val weakIds = weak.map { it.questionId }.toSet()
            val weakOnly = all.filter { it.id in weakIds }
            // The weak-only subset is used only when it holds at least five questions. For
            // example, three weak matches fall back to the full pool.
            if (weakOnly.size >= 5) weakOnly else all
        } else all
    }

    val currentIndex = remember { mutableIntStateOf(0) }
    val answers = remember { mutableStateOf<Map<String, Answer>>(emptyMap()) }
    val matchSelection = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val result = remember { mutableStateOf<ScoreResult?>(null) }
    val attemptId = remember { mutableStateOf<Long?>(null) }
    val graded = remember { mutableStateOf<List<GradedAnswer>?>(null) }
    val questions = remember { mutableStateOf<List<Question>>(emptyList()) }
    val startedAt = remember { mutableStateOf(System.currentTimeMillis()) }
    val shortInput = remember { mutableStateOf("") }
    val numericInput = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // Build the exam once the pool is ready.
    LaunchedEffect(assessmentId, pool.size) {
        // The empty check builds the exam only once. A later change in pool size leaves the
        // current questions alone.
        if (questions.value.isEmpty() && pool.isNotEmpty()) {
            // The question count is capped at the pool size. A count of 20 with 12 pooled
            // questions gives 12, and a missing definition defaults to 20.
            val target = minOf(definition?.questionCount ?: 20, pool.size)
            // The nanoTime seed makes each build a different exam.
            questions.value = vm.assessmentEngine.buildExam(pool, target, System.nanoTime())
            startedAt.value = System.currentTimeMillis()
            // The attempt starts in the background. attemptId stays null until startAttempt
            // returns, and navigation gets whatever value it holds at that time.
            scope.launch { startAttempt(vm, assessmentId, definition, attemptId) }
        }
    }

    // An unknown id renders the not-found item and returns before any question is read.
    val assessment = definition ?: run {
        LazyColumn(Modifier.fillMaxSize()) { item { AssessmentNotFound() } }
        return
    }
    // This branch also shows during the first composition, before the effect above fills
    // questions.
    if (questions.value.isEmpty()) {
        LazyColumn(Modifier.fillMaxSize()) { item { NoQuestionsAvailable() } }
        return
    }
    val r = result.value
    // Results render only when both result and graded are set. The navigation row sets them
    // through the two states it receives.
    if (r != null && graded.value != null) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { ScoreCardItem(r, assessment) }
            if (r.domainBreakdown.isNotEmpty()) {
                item { DomainBreakdown(r) }
            }
            item { ResultsFooter() }
            items(graded.value!!) { gradedAnswer ->
                GradedAnswerItem(gradedAnswer, answers.value)
            }
            item { BackButtonItem(navController) }
        }
        return
    }

    // The index reads questions directly, so currentIndex must stay within questions.indices.
    val q = questions.value[currentIndex.intValue]
    val ans = answers.value[q.id]

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { QuestionHeader(assessment, currentIndex, questions) }
        item { QuestionPrompt(q) }
        item {
            // Each input is passed as its state. answers is keyed by question id, and ans is this
            // question's stored answer or null.
            AnswerInput(q, numericInput, answers, matchSelection, shortInput, ans)
        }
        item {
            with(QuestionNavigation(scope, vm, assessment, currentIndex, questions, attemptId, answers, startedAt, result, graded)) {
                invoke()
            }
        }
        item { QuestionFooter(q) }
    }
}
