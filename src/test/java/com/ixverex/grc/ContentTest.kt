/*
 * Loads the curriculum shipped with the app through the application container and checks it from
 * several sides: every content kind parses without load errors and has items, the validator finds
 * no errors, the mentor answers its own starter questions with citations, each search suggestion
 * returns hits, and each assessment definition selects questions. Each test calls index(), which
 * waits for the repository to finish loading before reading its current index, so the tests do not
 * depend on run order.
 */
package com.ixverex.grc

import androidx.test.core.app.ApplicationProvider
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.ContentSearch
import com.ixverex.grc.data.content.ContentValidator
import com.ixverex.grc.data.content.SearchKind
import com.ixverex.grc.domain.assessment.AssessmentCatalog
import com.ixverex.grc.domain.mentor.MentorEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shipped curriculum (assets/curriculum) as the app loads it, and the jobs that read it. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {

    /**
     * The container belongs to the Application that Robolectric creates for the test, so the
     * content is read through the same repository the app uses.
     */
    private val container = ApplicationProvider.getApplicationContext<GrcApplication>().container

    /**
     * ensureLoaded suspends until loading has finished; reading index.value without it could see
     * the index as it was before loading.
     */
    private fun index(): ContentIndex = runBlocking {
        container.contentRepository.ensureLoaded()
        container.contentRepository.index.value
    }

    @Test
    fun shippedFilesLoadWithEveryKind() {
        val index = index()
        // Compared with an empty list instead of asserted empty, so a failure prints every load
        // error.
        assertEquals(emptyList<String>(), index.loadErrors)
        val kinds = mapOf(
            "MODULES" to index.modules, "LESSONS" to index.lessons, "PATHS" to index.paths,
            "QUESTIONS" to index.questions, "FRAMEWORKS" to index.frameworks, "MAPPINGS" to index.mappings,
            "CONTROLS" to index.controls, "SCENARIOS" to index.scenarios, "TOOLS" to index.tools,
            "TEMPLATES" to index.templates, "INTERVIEWS" to index.interviews, "PROJECTS" to index.projects,
            "ACCELERATOR" to index.accelerator, "GLOSSARY" to index.glossary,
        )
        // The kind name is the failure message, naming which kind came out empty.
        kinds.forEach { (kind, items) -> assertTrue("$kind is empty", items.isNotEmpty()) }
        // Fields that their screens show for every item.
        index.scenarios.forEach { assertTrue(it.id, it.managementGuidance.isNotBlank()) }
        index.projects.forEach { assertTrue(it.id, it.managementFeedback.isNotBlank()) }
        index.glossary.forEach { assertTrue(it.id, it.framework.isNotBlank()) }
    }

    @Test
    fun validatorReportsNoErrorOnShippedContent() {
        val report = container.contentValidator.validate(index())
        // Only ERROR issues are compared, so a failure lists them; isClean is then checked on the
        // same report as well.
        assertEquals(emptyList<ContentValidator.Issue>(), report.issues.filter { it.severity == ContentValidator.Severity.ERROR })
        assertTrue(report.isClean)
    }

    @Test
    fun mentorAnswersEveryStarterAndDeclinesWhatIsNotCovered() {
        val mentor = MentorEngine(index())
        for (question in mentor.starterQuestions()) {
            // Each starter question is the failure message, so the one the mentor cannot cite is
            // named.
            assertTrue(question, mentor.ask(question).citations.isNotEmpty())
        }
        val uncovered = mentor.ask("How do I bake sourdough bread?")
        // An off-topic question must get the fixed decline headline and no citations at all, not a
        // weak match.
        assertEquals("The curriculum does not cover that yet", uncovered.headline)
        assertTrue(uncovered.citations.isEmpty())
    }

    @Test
    fun everySearchSuggestionFindsContentAndAKindFilterNarrows() {
        val search = ContentSearch(index())
        // The same fifteen phrases that SearchScreen offers.
        for (suggestion in search.suggestions()) {
            assertTrue(suggestion, search.search(suggestion).isNotEmpty())
        }
        val all = search.search("risk")
        val terms = search.search("risk", setOf(SearchKind.GLOSSARY))
        // Restricting the same query to GLOSSARY must keep some hits and drop others, and every
        // remaining hit must be a glossary entry.
        assertTrue(terms.isNotEmpty() && terms.size < all.size)
        assertTrue(terms.all { it.kind == SearchKind.GLOSSARY })
    }

    @Test
    fun everyAssessmentHasQuestionsInItsPool() {
        val questions = index().questions
        for (definition in AssessmentCatalog.definitions) {
            // Each definition's poolSelector picks its questions from the whole bank; an empty
            // pool would leave that assessment with nothing to ask.
            assertTrue(definition.id, definition.poolSelector(questions).isNotEmpty())
        }
    }
}
