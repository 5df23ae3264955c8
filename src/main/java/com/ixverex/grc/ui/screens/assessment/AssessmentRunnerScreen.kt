/*
 * Runs one assessment as a Compose screen: it selects a question pool from the catalog definition,
 * builds an exam from it once, then shows one question at a time until results arrive. All
 * progress lives in remembered state, and child composables change it only through the setter
 * lambdas passed to them. Each pass renders the first state that applies, in this order: unknown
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

    var currentIndex by remember { mutableIntStateOf(0) }
    var answers by remember { mutableStateOf<Map<String, Answer>>(emptyMap()) }
    var matchSelection by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var result by remember { mutableStateOf<ScoreResult?>(null) }
    var attemptId by remember { mutableStateOf<Long?>(null) }
    var graded by remember { mutableStateOf<List<GradedAnswer>?>(null) }
    var questions by remember { mutableStateOf<List<Question>>(emptyList()) }
    var startedAt by remember { mutableStateOf(System.currentTimeMillis()) }
    var shortInput by remember { mutableStateOf("") }
    var numericInput by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // Build the exam once the pool is ready.
    LaunchedEffect(assessmentId, pool.size) {
        // The empty check builds the exam only once. A later change in pool size leaves the
        // current questions alone.
        if (questions.isEmpty() && pool.isNotEmpty()) {
            // The question count is capped at the pool size. A count of 20 with 12 pooled
            // questions gives 12, and a missing definition defaults to 20.
            val target = minOf(definition?.questionCount ?: 20, pool.size)
            // The nanoTime seed makes each build a different exam.
            questions = vm.assessmentEngine.buildExam(pool, target, System.nanoTime())
            startedAt = System.currentTimeMillis()
            // The attempt starts in the background. attemptId stays null until vm.startAttempt
            // returns, and navigation gets whatever value it holds at that time.
            scope.launch { attemptId = vm.startAttempt(assessmentId, definition) }
        }
    }

    // An unknown id renders the not-found item and returns before any question is read.
    val can = definition ?: run {
        LazyColumn(Modifier.fillMaxSize()) { item { AssessmentNotFound() } }
        return
    }
    // This branch also shows during the first composition, before the effect above fills
    // questions.
    if (questions.isEmpty()) {
        LazyColumn(Modifier.fillMaxSize()) { item { NoQuestionsAvailable() } }
        return
    }
    val r = result
    // Results render only when both result and graded are set. QuestionNavigation sets them
    // through the two lambdas it receives.
    if (r != null && graded != null) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { ScoreHeader(r, can) }
            if (r.domainBreakdown.isNotEmpty()) {
                item { DomainBreakdown(r) }
            }
            item { ResultsFooter() }
            items(graded!!) { gradedAnswer ->
                GradedAnswerItem(gradedAnswer, answers)
            }
            item { ResultsActions(navController) }
        }
        return
    }

    // The index reads questions directly, so currentIndex must stay within questions.indices.
    val q = questions[currentIndex]
    val ans = answers[q.id]

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { QuestionHeader(can, currentIndex, questions) }
        item { QuestionPrompt(q) }
        item {
            // Each input is passed as a value plus its setter. answers is keyed by question id,
            // and ans is this question's stored answer or null.
            AnswerInput(
                q,
                numericInput, { numericInput = it },
                answers, { answers = it },
                matchSelection, { matchSelection = it },
                shortInput, { shortInput = it },
                ans
            )
        }
        item {
            QuestionNavigation(
                scope, vm, can,
                currentIndex, { currentIndex = it },
                questions, attemptId, answers, startedAt,
                { result = it },
                { graded = it }
            )
        }
        item { QuestionFooter(q) }
    }
}
