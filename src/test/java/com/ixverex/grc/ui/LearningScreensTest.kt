/*
 * Drives the signed-in app through its learning screens on MainActivity and checks both what the
 * screens show and what the learning repository stores. Each test starts on the home screen and
 * moves by tapping visible text. The helpers scroll the first scrollable list to a node and then
 * wait for it. Writes are confirmed by polling the repository with runBlocking until the expected
 * value lands. The settings rule wraps the compose rule, so the signed-in state is set up before
 * the activity starts. The learning repository is read through the running activity's application,
 * so it is only reachable once the activity exists.
 */
package com.ixverex.grc.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixverex.grc.GrcApplication
import com.ixverex.grc.MainActivity
import com.ixverex.grc.settingsBeforeStart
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
class LearningScreensTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(isLoggedIn = true) }).around(compose)

    private val learning get() = (compose.activity.application as GrcApplication).container.learningRepository

    /**
     * Polls for up to 15 seconds for any node whose text contains [text], and throws on timeout.
     * The substring match lets a label such as "0 / 56 days complete" be found inside longer text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Scrolls the screen's list to [text] and taps it. */
    private fun tap(text: String) {
        // Scrolling comes first because a row far down the list may have no node yet to click.
        show(text)
        // Several nodes can carry the same text, such as a heading and a row. Requiring a click
        // action and taking the first keeps the tap on a clickable one.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
        compose.waitForIdle()
    }

    /** Scrolls the screen's list until [text] shows, waiting for it to arrive. */
    private fun show(text: String) = compose.waitUntil(15_000) {
        // performScrollToNode throws while no child matches, so runCatching turns each failure
        // into another poll until the row arrives or the wait times out. Only the first scrollable
        // node is searched.
        runCatching { compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }

    /**
     * Reaches a destination listed under the More tab; tap scrolls to it in case the list runs
     * past the screen.
     */
    private fun openMore(destination: String) {
        compose.onNodeWithText("More").performClick()
        tap(destination)
    }

    /**
     * Reaches the lesson that other tests check as m01-l01, going through Paths, the module row
     * and then the lesson row. "Notes & Annotations" is taken as the sign that the lesson screen
     * has rendered.
     */
    private fun openLesson() {
        compose.onNodeWithText("Paths").performClick()
        tap("Module 1 · Governance and the Three Lines")
        tap("The Three Lines Model and ISO 27001")
        waitForText("Notes & Annotations")
    }

    @Test
    fun pathsOpenTheAcceleratorAndAModuleAndTheBackArrowReturns() {
        compose.onNodeWithText("Paths").performClick()
        tap("60-Day GRC Accelerator")
        // This test completes no day, so the accelerator header reads 0 of 56. Espresso's back
        // press then returns to the Paths list.
        waitForText("0 / 56 days complete")
        Espresso.pressBack()

        tap("Module 2 · Risk Management in Practice")
        waitForText("STANDARD SEQUENCE")
        show("Building a Risk Register")
        // The back arrow must leave the module: afterwards the Paths heading shows and the
        // module's sequence label no longer exists.
        compose.onNodeWithContentDescription("Go back").performClick()
        waitForText("GRC Foundation")
        compose.onNodeWithText("STANDARD SEQUENCE").assertDoesNotExist()
    }

    @Test
    fun curriculumCountsCompletedLessonsListsAModulesSequencesAndOpensControls() {
        // Marks one lesson of module m01 complete directly through the repository before the
        // screen opens, so the Curriculum counts start from one completion.
        runBlocking { learning.markCompleted("m01-l02", "m01", "Risk Appetite, Tolerance and Board Reporting") }
        openMore("Curriculum")
        // The one completion is expected to show as 1/3 on a module row, while another row still
        // reads 0/2.
        waitForText("1/3")
        show("0/2")

        // A module page lists its lessons and, further down, an advanced sequence; the back arrow
        // then returns to the curriculum.
        tap("Governance and the Three Lines")
        show("The Three Lines Model and ISO 27001")
        show("ADVANCED SEQUENCE")
        show("Drafting a Board Risk Report")
        compose.onNodeWithContentDescription("Go back").performClick()

        // Opening a control from the curriculum shows its related controls. Tapping one opens that
        // control's page, which must carry the Privileged access rights title.
        tap("Policies for information security")
        waitForText("Related controls")
        tap("A.8.2 Privileged access rights")
        show("A.5.1 Policies for information security")
        compose.onNodeWithText("Privileged access rights").assertExists()
    }

    @Test
    fun aLessonStoresViewedCompletedMinutesBookmarkAndConfidence() {
        openLesson()
        // Opening the lesson alone is expected to create its progress row, so the test waits for
        // that row before any tap.
        compose.waitUntil(5_000) { runBlocking { learning.progressFor("m01-l01") } != null }

        // Bookmark is a toggle whose content description flips to "Remove bookmark". The second
        // click is looked up under the new description only after both the repository and the UI
        // have caught up.
        compose.onNodeWithContentDescription("Bookmark").performClick()
        compose.waitUntil(5_000) { runBlocking { learning.isBookmarked("m01-l01").first() } }
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Remove bookmark")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Remove bookmark").performClick()
        compose.waitUntil(5_000) { !runBlocking { learning.isBookmarked("m01-l01").first() } }

        // Tapping the 75% confidence chip must store 75 as the lesson's confidence.
        tap("75%")
        compose.waitUntil(5_000) { runBlocking { learning.progressFor("m01-l01")?.confidence } == 75 }

        // After completion the button is replaced by a Completed label; the last assertion checks
        // that the button is gone.
        tap("Mark complete")
        waitForText("Completed")
        assertTrue(runBlocking { learning.progressFor("m01-l01")!!.completed })
        // 25 estimated minutes credit a third, at least five.
        assertEquals(8, runBlocking { learning.minutesToday().first() })
        compose.onNodeWithText("Mark complete").assertDoesNotExist()
    }

    @Test
    fun aLessonNoteIsAddedEditedAndDeletedAndItsQuestionsShow() {
        openLesson()
        show("1. Which role gives the board independent assurance on risk and control?")
        show("2. A business head wants to accept a risk rated outside board appetite. What do you do?")

        tap("Add note")
        compose.onNodeWithText("Your note").performTextReplacement("Second line owns the policy")
        tap("Save note")
        show("Second line owns the policy")
        // The text also stands in the editor until the save lands, so wait for the table.
        compose.waitUntil(5_000) { runBlocking { learning.allNotes().first() }.isNotEmpty() }
        // single() also proves that exactly one note was stored, and the next line ties it to the
        // lesson opened by openLesson.
        val saved = runBlocking { learning.allNotes().first() }.single()
        assertEquals("m01-l01", saved.contentId)

        tap("Edit")
        compose.onNodeWithText("Edit note").performTextReplacement("Second line sets the policy")
        tap("Save changes")
        show("Second line sets the policy")
        compose.waitUntil(5_000) { runBlocking { learning.allNotes().first() }.single().body == "Second line sets the policy" }

        tap("Delete")
        compose.waitUntil(5_000) { runBlocking { learning.allNotes().first() }.isEmpty() }
        // The screen's note list follows the table's change a little later.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Second line sets the policy")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aGlossaryTermOpensAndARelatedTermOpens() {
        openMore("Glossary")
        // A term page lists its related terms. Tapping one replaces the page, so the first term's
        // related item Board reporting must vanish.
        tap("Risk appetite")
        waitForText("Related terms")
        show("Board reporting")
        tap("Risk tolerance")
        waitForText("crossing it triggers action")
        compose.onNodeWithText("Board reporting").assertDoesNotExist()
    }

    @Test
    fun anAcceleratorDayShowsItsPlanAndStoresMinutesAndCompletion() {
        openMore("60-Day Accelerator")
        // Day 1 lists its linked lesson and exam before any time is logged on it.
        tap("Why GRC exists")
        show("The Three Lines Model and ISO 27001")
        show("Governance Domain Examination")

        tap("Log 30 min")
        compose.waitUntil(5_000) { runBlocking { learning.acceleratorDay(1) }?.minutesLogged == 30 }
        tap("Complete")
        compose.waitUntil(5_000) { runBlocking { learning.acceleratorDay(1) }?.completedAt != null }
        // Completing tops the day up to its 120 planned minutes; a second tap adds none.
        assertEquals(120, runBlocking { learning.acceleratorDay(1) }!!.minutesLogged)
        assertEquals(120, runBlocking { learning.minutesToday().first() })
        val completedAt = runBlocking { learning.acceleratorDay(1) }!!.completedAt!!
        // The pause lets the second completion get a different timestamp, so the wait below can
        // see completedAt strictly grow.
        Thread.sleep(5)
        tap("Complete")
        compose.waitUntil(5_000) { runBlocking { learning.acceleratorDay(1) }!!.completedAt!! > completedAt }
        assertEquals(120, runBlocking { learning.acceleratorDay(1) }!!.minutesLogged)
        assertEquals(120, runBlocking { learning.minutesToday().first() })

        compose.onNodeWithContentDescription("Go back").performClick()
        // Back on the accelerator list, the counter reflects the one completed day.
        waitForText("1 / 56 days complete")
    }

    @Test
    fun searchResultsOpenALessonAndAFramework() {
        compose.onNodeWithContentDescription("Search").performClick()
        // The query replaces the text of the single editable node. The lowercase queries still
        // find title-case results.
        compose.onNode(hasSetTextAction()).performTextReplacement("three lines model")
        tap("The Three Lines Model and ISO 27001")
        waitForText("Notes & Annotations")
        compose.onNodeWithContentDescription("Go back").performClick()

        // After Go back the search screen and its field are still there, so a second query can be
        // typed without reopening search.
        compose.onNode(hasSetTextAction()).performTextReplacement("iso/iec 27001")
        tap("ISO/IEC 27001:2022")
        show("Certifiable. Annex A has 93 controls in four themes; the SoA is mandatory.")
        compose.onNodeWithText("Framework").assertExists()
    }
}
