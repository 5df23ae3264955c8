/*
 * Starts MainActivity signed in and drives the framework explorer, templates, capstone projects,
 * interview preparation and mentor screens by their on-screen texts, reached through the bottom
 * bar's More list. The helpers wait for texts to appear, scroll the scrollable node to a text
 * before touching it and press back through the dispatcher. One test also reads the activity's
 * GrcViewModel to wait until a save has landed before the next step.
 */
package com.ixverex.grc.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixverex.grc.MainActivity
import com.ixverex.grc.settingsBeforeStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Issue 7: explorer, templates, projects, interview preparation and the mentor, from MainActivity. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class ExploreScreensTest {
    /**
     * The compose rule launches the activity, so it sits inside the settings rule in the chain
     * below.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * RuleChain runs the settings rule first, so loginEndpoint and isLoggedIn are written before
     * the activity starts.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(isLoggedIn = true) }).around(compose)

    /**
     * Polls for up to 15 seconds for any node containing the text, since a screen's text may
     * appear only after loading.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Bottom bar "More", then the destination's row. */
    private fun openFromMore(label: String) {
        compose.onNode(hasText("More") and hasClickAction()).performClick()
        // The destination row may be off screen, so the list is scrolled to it before the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(label))
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
    }

    private fun scrollTo(text: String): SemanticsNodeInteraction {
        // onNode fails when more than one node matches, so this needs a single scrollable node on
        // screen.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
        return compose.onNodeWithText(text, substring = true)
    }

    private fun back() {
        // onBackPressed must run on the UI thread; waitForIdle then lets navigation settle.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /**
     * With the activity as owner this returns the GrcViewModel the screens already use, not a new
     * one.
     */
    private fun vm() = ViewModelProvider(compose.activity)[GrcViewModel::class.java]

    @Test
    fun explorerListsFrameworksByKindAndTheMappingsAndAMappingOpensItsEntries() {
        openFromMore("Framework Explorer")
        waitForText("ISO 27001 to NIST CSF 2.0")
        compose.onNodeWithText("ISO 27001 to SOC 2").assertExists()
        // Each scrollTo fails if the text is not found, so these check the kind headings and a
        // framework under each.
        scrollTo("LAW")
        scrollTo("General Data Protection Regulation (GDPR)")
        scrollTo("CONTRACTUAL REQUIREMENT")
        scrollTo("PCI DSS")

        // Opening a mapping lists its entries, including control ids such as RS.MA-01 and the note
        // that a mapping is not compliance.
        scrollTo("ISO 27001 to NIST CSF 2.0").performClick()
        waitForText("Incidents are handled by a planned response.")
        compose.onNodeWithText("RS.MA-01").assertExists()
        compose.onNodeWithText("A mapping shows a shared aim, not compliance with either side.").assertExists()
    }

    @Test
    fun templatesListByCategoryAndATemplateOpensWithItsSections() {
        openFromMore("Templates")
        waitForText("Risk Acceptance Form")
        compose.onNodeWithText("POLICY").assertExists()
        // Index 0 because the exact text RISK occurs on more than one node.
        compose.onAllNodesWithText("RISK")[0].assertExists()

        compose.onNodeWithText("Information Security Policy").performClick()
        waitForText("HOW TO USE")
        // Each section of the opened template is scrolled into view to show it exists.
        listOf("Keep it to two pages", "REQUIRED INFORMATION", "Name of the approving body", "EXAMPLE ENTRIES", "Board or executive committee", "6. Review and approval")
            .forEach { scrollTo(it).assertExists() }
        scrollTo("Export and share").assertExists()
    }

    @Test
    fun aProjectsStatusAndProgressAreSavedAndShowInTheList() {
        openFromMore("Capstone Projects")
        waitForText("ISMS Readiness for a Fintech")
        // Two projects start not started; after one is changed, one remains.
        compose.onAllNodesWithText("Not started").assertCountEquals(2)

        compose.onNodeWithText("ISMS Readiness for a Fintech").performClick()
        waitForText("BACKGROUND")
        compose.onNodeWithText("IN PROGRESS").performClick()
        // Waits for the view model to show the new status before the next click, so the progress
        // save does not race the status save.
        compose.waitUntil(10_000) { vm().projects.value.any { it.status == "IN_PROGRESS" } }
        compose.waitForIdle()
        compose.onNodeWithText("50%").performClick()
        compose.waitUntil(10_000) { vm().projects.value.any { it.progressPercent == 50 } }
        // Reads the stored row directly to check that both values reached the database.
        val saved = runBlocking { vm().toolkit.project("prj-isms-readiness") }!!
        assertEquals("IN_PROGRESS" to 50, saved.status to saved.progressPercent)

        back()
        waitForText("IN PROGRESS")
        compose.onAllNodesWithText("Not started").assertCountEquals(1)
    }

    @Test
    fun anInterviewAnswerStaysUnderItsQuestionAndTheScoredMockInterviewIsListed() {
        openFromMore("Interview Prep")
        waitForText("GRC Analyst")
        compose.onNodeWithText("GRC Analyst").performClick()
        waitForText("How would you test that quarterly access reviews happened?")

        scrollTo("Two controls fail in the same week")
        // The third text field takes the answer, which must then show on exactly one node, so it
        // did not spread to other questions.
        val third = compose.onAllNodes(hasSetTextAction())[2]
        third.performTextInput("Ask for the evidence first.")
        third.assertTextContains("Ask for the evidence first.", substring = true)
        assertEquals(1, compose.onAllNodes(hasText("Ask for the evidence first.", substring = true)).fetchSemanticsNodes().size)

        // Opening the third model answer must show its text while another question's model answer
        // stays hidden.
        compose.onAllNodesWithText("Show model answer & rehearsal points")[2].performClick()
        waitForText("the reason you chose it")
        compose.onNodeWithText("Get the population of reviews", substring = true).assertDoesNotExist()

        // 75% is the score picked before saving; after going back it must appear in the saved
        // list.
        scrollTo("75%").performClick()
        scrollTo("Save mock interview").performClick()
        waitForText("Saved to your mock interviews.")

        back()
        scrollTo("Your mock interviews")
        scrollTo("75%").assertExists()
    }

    @Test
    fun theMentorAnswersWithCitationsThatOpenTheirScreensAndPromptsForASpecificQuestion() {
        openFromMore("AI GRC Mentor")
        waitForText("Ask something specific")
        val input = compose.onNode(hasSetTextAction())
        // Whitespace alone must leave Ask disabled.
        input.performTextReplacement("   ")
        compose.onNode(hasText("Ask") and hasClickAction()).assertIsNotEnabled()

        // A starter question is picked, then Ask must produce an answer with a SOURCES section.
        compose.onNodeWithText("What is a DPIA and when is one required?").performClick()
        compose.onNode(hasText("Ask") and hasClickAction()).performClick()
        waitForText("SOURCES")

        scrollTo("Your question")
        compose.onNode(hasSetTextAction()).performTextInput("Risk acceptance form?")
        compose.onNode(hasText("Ask") and hasClickAction()).performClick()
        // Clicking the template citation opens that template's screen, shown by one of its fields.
        scrollTo("Template: Risk Acceptance Form").performClick()
        waitForText("Reason for acceptance")
    }
}
