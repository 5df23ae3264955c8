/*
 * Exercises the practice and assessment flows of the signed-in app and cross-checks the screens
 * against the loaded content index and the assessment repository. answerShown finds which indexed
 * question is on screen by its stem and answers it correctly for its type. takeExam repeats that
 * across an exam's items, tapping Next and finally Submit. The row and tile helpers pair a value
 * with its label by comparing node bounds, because label and value are separate nodes. After each
 * flow the tests read attempts, responses, question stats and competency back from the repository
 * and compare them with what was tapped.
 */
package com.ixverex.grc.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixverex.grc.GrcApplication
import com.ixverex.grc.MainActivity
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.domain.assessment.AssessmentCatalog
import com.ixverex.grc.domain.competency.CompetencyDomain
import com.ixverex.grc.settingsBeforeStart
import com.ixverex.grc.ui.navigation.Routes
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class PracticeAssessmentTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(isLoggedIn = true) }).around(compose)

    /**
     * Reads the container through the application context rather than compose.activity, so it
     * still works after a test closes the rule's activity.
     */
    private val app get() = ApplicationProvider.getApplicationContext<GrcApplication>().container
    /** The content the app loads at start (waited for on the main looper, which the loading needs). */
    private val content: ContentIndex get() {
        // Polls until the index holds questions, then returns the current value; each later read
        // returns whatever value the repository holds at that moment.
        compose.waitUntil(15_000) { app.contentRepository.index.value.questions.isNotEmpty() }
        return app.contentRepository.index.value
    }
    private val questions get() = content.questions

    /**
     * Matches whole text unless [substring] is set, then waits for idle so a freshly shown screen
     * has settled before the next step.
     */
    private fun waitForText(text: String, substring: Boolean = false) {
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    /** Scrolls the screen's list to the node, once it is there. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // Uses the first node that can scroll to a child. The failure that performScrollToNode
        // throws while the child is missing is retried until 15 seconds pass.
        runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher) }.isSuccess
    }

    private fun tap(text: String) {
        scrollTo(hasText(text))
        // onNode needs exactly one node with this exact text and a click action.
        compose.onNode(hasText(text) and hasClickAction()).performClick()
    }

    /**
     * Presses back through the activity's dispatcher on the activity's thread, as opposed to the
     * screen's own back arrow used by goBack.
     */
    private fun pressBack() = compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun goBack() = compose.onNodeWithContentDescription("Go back").performClick()

    /** Waits for [value] on the row of [label]: their vertical centres match. */
    private fun waitForRow(label: String, value: String) {
        scrollTo(hasText(label))
        val y = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
        // A value counts as on the label's row when any node with exactly that text has its
        // vertical centre within 4 pixels of the label's centre.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(value).fetchSemanticsNodes().any { abs(it.boundsInRoot.center.y - y) < 4f } }
    }

    /** Waits for [value] in the tile of [label]: same left edge. */
    private fun waitForTile(label: String, value: String) {
        // Unlike waitForRow this does not scroll, so the tile must already be on screen; a left
        // edge within 2 pixels of the label's decides the tile.
        val x = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.left
        compose.waitUntil(15_000) { compose.onAllNodesWithText(value).fetchSemanticsNodes().any { abs(it.boundsInRoot.left - x) < 2f } }
    }

    private fun waitForCard(title: String, text: String) {
        scrollTo(hasText(title))
        // The title, the text and the click action must all sit on one merged node, which ties the
        // text to that card and not to any other.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(title) and hasClickAction() and hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Taps [text]: [title] shows, or, while [route] is not registered in this branch, the tap asks for that route. */
    private fun opens(text: String, route: String, title: String) {
        try {
            tap(text)
        } catch (e: IllegalArgumentException) {
            // If the tap throws an IllegalArgumentException, its message must name the route. The
            // helper then returns without waiting for the title or pressing back.
            assertTrue(e.message, e.message!!.contains("route $route"))
            return
        }
        waitForText(title)
        // Back returns to the screen the tap was made from, so several opens calls can run in a
        // row.
        pressBack()
    }

    /**
     * Turns an enum name into its on-screen label: RISK_CALCULATION becomes "risk calculation" and
     * then "Risk calculation".
     */
    private fun label(name: String) = name.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }

    /**
     * Choice questions are every type not answered by typing or matching, and MULTIPLE_SELECT
     * counts as one.
     */
    private fun isChoice(q: Question) = q.type !in listOf(
        QuestionType.RISK_CALCULATION, QuestionType.MATCH_CONTROL, QuestionType.SHORT_ANSWER, QuestionType.PRACTICAL_ASSIGNMENT,
    )

    /** Answers the question on screen correctly and returns it. */
    private fun answerShown(): Question {
        // Takes the first question, in content order, whose stem is on screen; first throws if no
        // stem is showing.
        val q = questions.first { compose.onAllNodesWithText(it.stem).fetchSemanticsNodes().isNotEmpty() }
        when (q.type) {
            QuestionType.RISK_CALCULATION, QuestionType.SHORT_ANSWER, QuestionType.PRACTICAL_ASSIGNMENT -> {
                // A numeric answer is typed as the toString of its expected value. Other typed
                // answers get a fixed sentence naming the topic, which the tests still expect to
                // be graded correct.
                val text = q.numericAnswer?.expected?.toString() ?: "A considered answer to ${q.topic}"
                compose.onNode(hasSetTextAction()).performTextReplacement(text)
                compose.onNodeWithText("Use this answer").performClick()
            }
            QuestionType.MATCH_CONTROL ->
                q.matchPairs.forEachIndexed { row, pair -> compose.onAllNodesWithText(pair.right)[row].performClick() }
            else -> q.correctOptionIds.forEach { id -> compose.onNodeWithText(q.options.first { it.id == id }.text).performClick() }
        }
        return q
    }

    /** Steps through an open exam of [count] items, answering those [answer] picks by index, then submits. */
    private fun takeExam(count: Int, answer: (Int) -> Boolean): List<Question> = (0 until count).mapNotNull { i ->
        waitForText("${i + 1} / $count")
        // With answer { it == 0 } and five items, only item 0 is answered; mapNotNull drops the
        // four nulls and returns a one-element list.
        val q = if (answer(i)) answerShown() else null
        // Next on every item but the last, where Submit ends the exam.
        tap(if (i < count - 1) "Next" else "Submit")
        q
    }

    @Test
    fun theRunnerTakesEveryQuestionTypeMovesBackAndForthThenGradesAndStores() {
        tap("Questions")
        tap("Randomised practice")
        waitForText("Randomised Practice Set")
        // With fewer than 20 questions the set is expected to hold all of them.
        val count = minOf(20, questions.size)
        val taken = mutableListOf<Question>()
        for (i in 0 until count) {
            waitForText("${i + 1} / $count")
            taken += answerShown()
            // After item 2 is answered, stepping back must show item 1 with its chosen options
            // still selected. Next must then bring item 2 back before it is moved past.
            if (i == 1) {
                tap("Previous")
                waitForText("1 / $count")
                compose.onNodeWithText(taken[0].stem).assertIsDisplayed()
                if (isChoice(taken[0])) taken[0].correctOptionIds.forEach { id ->
                    compose.onNodeWithText(taken[0].options.first { it.id == id }.text).assertIsSelected()
                }
                tap("Next")
                compose.onNodeWithText(taken[1].stem).assertIsDisplayed()
            }
            tap(if (i < count - 1) "Next" else "Submit")
        }
        // Choice types other than MULTIPLE_SELECT collapse to "choice", so the assertion asks for
        // at least one taken question of each of the five kinds.
        val kinds = taken.map { if (isChoice(it) && it.type != QuestionType.MULTIPLE_SELECT) "choice" else it.type.name }
        assertTrue(kinds.toString(), kinds.containsAll(listOf("choice", "MULTIPLE_SELECT", "RISK_CALCULATION", "MATCH_CONTROL", "SHORT_ANSWER")))

        waitForText("PASSED")
        compose.onNodeWithText("100%").assertIsDisplayed()
        // With every answer right, the count line reads count of count; this set's pass mark is
        // 0%.
        compose.onNodeWithText("$count of $count correct - pass mark 0%").assertIsDisplayed()
        // Each domain in the set gets a row, level with its title, that reads full marks; fromId
        // must know every domain id that was taken.
        taken.groupBy { it.domain }.forEach { (domain, qs) ->
            waitForRow(CompetencyDomain.fromId(domain)!!.title, "${qs.size}/${qs.size} - 100%")
        }
        taken.forEach { q ->
            scrollTo(hasText(q.stem))
            compose.onNode(hasText(q.stem)).assertIsDisplayed()
        }
        val short = taken.first { it.type == QuestionType.SHORT_ANSWER }
        // The review must show the short answer's model answer and a match summary with every pair
        // right.
        scrollTo(hasText("Model answer: ${short.modelAnswer}"))
        val match = taken.first { it.type == QuestionType.MATCH_CONTROL }
        scrollTo(hasText("Matched ${match.matchPairs.size} of ${match.matchPairs.size} items correctly.", substring = true))

        runBlocking {
            // single() requires exactly one stored attempt, which is this run.
            val attempt = app.assessmentRepository.attempts().first().single()
            assertEquals(listOf("practice_random", 100, count, true), listOf(attempt.assessmentId, attempt.scorePercent, attempt.totalCount, attempt.passed))
            val responses = app.assessmentRepository.getResponses(attempt.id)
            // Every taken question has a response and every response is correct; comparing sets
            // ignores order.
            assertEquals(taken.map { it.id }.toSet(), responses.map { it.questionId }.toSet())
            assertTrue(responses.all { it.correct })
            val multi = taken.first { it.type == QuestionType.MULTIPLE_SELECT }
            // Multiple-select choices are stored as option ids joined with |, in correctOptionIds
            // order, which is also the order they were clicked.
            assertEquals(multi.correctOptionIds.joinToString("|"), responses.first { it.questionId == multi.id }.selectedOptionIds)
            val stats = app.assessmentRepository.questionStats().first()
            assertEquals(taken.map { it.id }.toSet(), stats.map { it.questionId }.toSet())
            // Each question's stats show one sighting and one correct answer.
            assertTrue(stats.all { it.seenCount == 1 && it.correctCount == 1 })
        }
    }

    @Test
    fun anUnknownAssessmentIdShowsItsNotFoundCard() {
        // The rule's activity is closed first, so the deep-linked activity is the one under test.
        compose.activityRule.scenario.close()
        // An explicit deep link to the runner's route, built against a graph with the app's routes.
        val context = ApplicationProvider.getApplicationContext<GrcApplication>()
        // A controller with a ComposeNavigator can build a graph from composable routes; only HOME
        // and ASSESSMENT are needed for the link to resolve.
        val graph = NavHostController(context).apply { navigatorProvider.addNavigator(ComposeNavigator()) }
            .createGraph(startDestination = Routes.HOME) {
                composable(Routes.HOME) {}
                composable(Routes.ASSESSMENT) {}
            }
        // The last intent of the built task stack is the one carrying the deep link to the
        // assessment route with the unknown id.
        val intent = NavDeepLinkBuilder(context).setComponentName(MainActivity::class.java).setGraph(graph)
            .setDestination(Routes.ASSESSMENT, bundleOf("assessmentId" to "no_such_exam"))
            .createTaskStackBuilder().intents.last()
        // use closes the launched scenario when the block ends.
        ActivityScenario.launch<MainActivity>(intent).use {
            waitForText("Assessment not found")
        }
    }

    @Test
    fun thePracticeLabCountsByTypeAndDifficultyAndOpensExamsAndPractice() {
        tap("Questions")
        waitForText("${questions.size} original assessment items")
        // Each type row and each difficulty row must show how many questions have that value,
        // found level with its label.
        questions.groupBy { it.type }.forEach { (type, qs) -> waitForRow(label(type.name), "${qs.size}") }
        questions.groupBy { it.difficulty }.forEach { (difficulty, qs) -> waitForRow(label(difficulty.name), "${qs.size}") }

        // Picks the domain with the most questions; maxBy keeps the first one on a tie.
        val domain = questions.groupBy { it.domain }.maxBy { it.value.size }.key
        scrollTo(hasText(label(domain)))
        val y = compose.onNodeWithText(label(domain)).fetchSemanticsNode().boundsInRoot.center.y
        // There is one Exam chip per domain row. The chip whose centre is nearest the domain label
        // is clicked through a matcher on its node id.
        compose.onAllNodesWithText("Exam").fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - y) }
            .let { chip -> compose.onNode(SemanticsMatcher("exam chip") { it.id == chip.id }).performClick() }
        waitForText("${CompetencyDomain.fromId(domain)!!.title} Domain Examination")
        goBack()
        tap("Randomised practice")
        waitForText("Randomised Practice Set")
        goBack()
        tap("Weak-area practice")
        waitForText("Weak-Area Remediation")
    }

    @Test
    fun assessmentsShowPoolsAndBestScoresAndProgressShowsStudyCompetencyRevisionAndLessons() {
        val lesson = content.lessons.first()
        // A lesson completed through the repository gives the progress screen one completed lesson
        // to show and open.
        runBlocking { app.learningRepository.markCompleted(lesson.id, lesson.moduleId, lesson.title) }
        val audit = AssessmentCatalog.byId("dom_audit")!!
        val pool = audit.poolSelector(questions)
        compose.onNodeWithText("Assess").performClick()
        // Every catalogue card is visited; a pool with fewer items than the definition's question
        // count must say how many items are available.
        AssessmentCatalog.definitions.forEach { d ->
            scrollTo(hasText(d.title))
            val size = d.poolSelector(questions).size
            if (size < d.questionCount) waitForCard(d.title, "$size items currently available for this pool.")
        }

        // Two attempts: the first question right the first time, nothing the second.
        tap(audit.title)
        // takeExam returns only the answered items, so single() yields the one question answered
        // on the first attempt.
        val right = takeExam(pool.size) { it == 0 }.single()
        waitForText("NOT YET AT STANDARD")
        tap("← Back")
        // This is the only attempt so far, and its score is the best that the card should show.
        val best = runBlocking { app.assessmentRepository.attempts().first() }.single().scorePercent!!
        assertTrue(best > 0)
        waitForCard(audit.title, "best $best%")
        tap(audit.title)
        takeExam(pool.size) { false }
        waitForText("0%")
        tap("← Back")
        // A second attempt scoring 0% must leave the card's best at the first attempt's score.
        waitForCard(audit.title, "best $best%")

        compose.onNodeWithText("More").performClick()
        tap("My Progress")
        waitForText("1 days")
        waitForText("Today: 40 of 120 min")
        // Both attempts are counted, and neither passed.
        waitForRow("Assessments taken", "2 (0 passed)")
        waitForRow("Lessons completed", "1 / ${content.lessons.size}")
        val snapshot = runBlocking { app.assessmentRepository.competency(app.competencyEngine).first() }
        val d = snapshot.domains.first { it.domain == CompetencyDomain.AUDIT }
        // Each attempt went through every pool question, answered or not, so the audit domain
        // counts twice the pool size.
        assertEquals(2 * pool.size, d.questionsAnswered)
        waitForRow("Audit", "${d.score} - ${d.band.label}")
        pool.forEach { q -> scrollTo(hasText(q.topic)) }
        // The question answered right once reads 1 wrong of 2, and each question missed twice
        // reads 2 wrong of 2. For a pool of five that gives one line of the first kind and four of
        // the second.
        waitForText("1 wrong of 2 - next interval 1 days")
        compose.onAllNodesWithText("2 wrong of 2 - next interval 1 days").assertCountEquals(pool.size - 1)

        scrollTo(hasText("Completed lessons"))
        // The completed lesson links to its lesson route.
        opens(lesson.title, "lesson/${lesson.id}", "Lesson")
    }

    @Test
    fun homeShowsTheCompetencyAfterAnAssessmentAndItsEntriesOpenTheirScreens() {
        waitForText("COMPETENCY")
        // Before any attempt the competency tile reads 0.
        waitForTile("COMPETENCY", "0")
        tap("Questions")
        tap("Randomised practice")
        takeExam(minOf(20, questions.size)) { it == 0 }
        waitForText("PASSED")
        // Two back presses leave the result screen and then the lab, returning home.
        pressBack()
        pressBack()
        val overall = runBlocking { app.assessmentRepository.competency(app.competencyEngine).first() }.overall
        assertTrue(overall > 0)
        waitForText("COMPETENCY")
        waitForTile("COMPETENCY", "$overall")

        // Reads up to 20 weak questions to predict the drill button's count and the runner's first
        // position.
        val weak = runBlocking { app.assessmentRepository.weakQuestions(20).first() }
        tap("${weak.size} items to drill")
        waitForText("Weak-Area Remediation")
        waitForText("1 / ${weak.size}")
        goBack()
        tap("Questions")
        waitForText("original assessment items", substring = true)
        pressBack()
        // Checks the home entries in turn: the accelerator plan, the lesson with the fewest
        // estimated minutes and the lessons link.
        opens("${content.accelerator.size}-day plan", "accelerator", "60-Day GRC Accelerator")
        val next = content.lessons.minBy { it.estimatedMinutes }
        opens(next.title, "lesson/${next.id}", "Lesson")
        opens("Open lessons", "curriculum", "Curriculum")
    }
}
