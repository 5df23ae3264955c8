/*
 * Runs the toolkit, simulator and settings screens of the app, signed in as analyst, and checks
 * their effects on the toolkit repository, the settings store, exported files and the rendered
 * pixels. Navigation goes through the bottom tabs and the More list. Long screens are scrolled
 * through the node that can scroll to an index. Stored data is read back with runBlocking, with
 * sample records filtered out so that only what the test saved is compared. Exports are checked
 * twice: as files under the app's exports folder and as the content URI handed to a share chooser,
 * which sharedUri takes from the activity's started intents.
 */
package com.ixverex.grc.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixverex.grc.GrcApplication
import com.ixverex.grc.MainActivity
import com.ixverex.grc.data.settings.SaySelection
import com.ixverex.grc.data.settings.SaySubmitMode
import com.ixverex.grc.data.settings.SettingsStore
import com.ixverex.grc.settingsBeforeStart
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class ToolsSimulatorSettingsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(isLoggedIn = true, loggedInUsername = "analyst") })
        .around(compose)

    /**
     * Runs before each test body and inside the rules, so after the activity has started.
     */
    @Before
    fun forgetFileProviderRoots() = com.ixverex.grc.forgetFileProviderRoots()

    private val app get() = compose.activity.application as GrcApplication
    private val toolkit get() = app.container.toolkitRepository

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    private fun waitForText(text: String) = waitFor(hasText(text, substring = true))
    private fun waitGone(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty() }

    /** Scrolls the screen's list to [matcher], waiting for it to appear there. */
    private fun scrollTo(matcher: SemanticsMatcher) = compose.waitUntil(15_000) {
        // onNode demands a single node that can scroll to an index. Until that node exists and the
        // target is reachable, the thrown failure is caught and the poll repeats.
        runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher) }.isSuccess
    }
    /**
     * Tabs are matched on exact text plus a click action, so a non-clickable heading with the same
     * word is never tapped.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()
    /**
     * A field is found by its label being part of its text, which holds whether or not the field
     * already has a value.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
    /**
     * A saved record card is a node holding both the title and a "saved locally" line, so a form
     * field with the same title does not match.
     */
    private fun savedCard(title: String) = hasText(title) and hasText("saved locally", substring = true)
    /**
     * The back press is dispatched on the UI thread, through the activity's dispatcher.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    private fun openMore(item: String) {
        tab("More")
        compose.onNodeWithText(item).performClick()
    }

    private fun openTool(name: String) {
        tab("Toolkit")
        scrollTo(hasText(name))
        compose.onNodeWithText(name).performClick()
        waitForText("Save as (optional name)")
    }

    private fun userRecords() = runBlocking { toolkit.allRecords().first().filter { !it.isSample } }

    /** Clicks the radio button nearest to the row of [label]. */
    private fun clickRadioBeside(label: String) {
        // Every selectable, clickable node is a candidate radio; the one whose vertical centre is
        // nearest the label's is clicked by node id, since it has no text to match.
        val y = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
        val radio = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected) and hasClickAction())
            .fetchSemanticsNodes().minBy { kotlin.math.abs(it.boundsInRoot.center.y - y) }
        compose.onNode(SemanticsMatcher("node ${radio.id}") { it.id == radio.id }).performClick()
    }

    private fun slider(max: Float) = SemanticsMatcher("slider up to $max") {
        // Matches the slider whose progress range ends at [max]: 300f picks the daily-goal slider
        // and 1.6f the text-size slider in the tests below.
        it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.range?.endInclusive == max
    }

    private val sampleSwitch = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)

    private fun exports(prefix: String, ext: String) =
        File(app.filesDir, "exports").listFiles().orEmpty().filter { it.name.startsWith(prefix) && it.name.endsWith(ext) }

    /** The stream of the share intent inside the chooser the export started. */
    private fun sharedUri(): Uri {
        var chooser: Intent? = null
        // nextStartedActivity hands back and removes each started intent in turn. The poll
        // therefore ends at the chooser this export started, and a later export gets its own.
        compose.waitUntil(15_000) { chooser = shadowOf(compose.activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps an ACTION_SEND intent whose stream extra is the exported file's URI.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    }

    @Test
    fun toolkitListsToolsByCategoryWithSamplesThatTheSettingHidesAndShows() {
        tab("Toolkit")
        waitForText("30 tools")
        listOf("Risk" to "Risk Heatmap", "Audit" to "CAPA Tracker", "Continuity" to "Business Impact Analysis Tool").forEach { (category, tool) ->
            scrollTo(hasText(tool))
            // The first node with the category text must sit above the tool, which is how the
            // grouping is checked.
            val header = compose.onAllNodes(hasText(category)).fetchSemanticsNodes().first().boundsInRoot.top
            assertTrue("$tool listed under $category", header < compose.onNodeWithText(tool).fetchSemanticsNode().boundsInRoot.top)
        }
        scrollTo(hasText("Risk Heatmap"))
        compose.onNodeWithText("Risk Heatmap").performClick()
        // Opening a tool shows its sample record, marked as a sample.
        waitFor(savedCard("Sample - Risk Heatmap"))
        compose.onNode(hasText("Sample · saved locally")).assertExists()

        openMore("Settings")
        scrollTo(sampleSwitch)
        // Flipping the switch hides samples, so after the tool screen is reopened through its tab
        // the sample card must disappear; the second flip brings it back.
        compose.onNode(sampleSwitch).performClick()
        tab("Toolkit")
        waitForText("Save as (optional name)")
        waitGone("Sample - Risk Heatmap")

        openMore("Settings")
        scrollTo(sampleSwitch)
        compose.onNode(sampleSwitch).performClick()
        tab("Toolkit")
        waitForText("Sample - Risk Heatmap")
    }

    @Test
    fun aToolsFormSavesEditsAndDeletesRecordsAndABlankNameTakesTheToolsName() {
        openTool("Risk Heatmap")
        scrollTo(hasText("Save as (optional name)"))
        field("Owner").performTextReplacement("C:\\ops")
        field("Save as (optional name)").performTextReplacement("Heatmap Q1")
        compose.onNodeWithText("Save Record").performClick()
        waitForText("Record saved")
        scrollTo(savedCard("Heatmap Q1"))
        // A user's record card carries "Your record", which marks it apart from samples.
        compose.onNode(savedCard("Heatmap Q1") and hasText("Your record", substring = true)).assertExists()

        // Opening loads it with its values as saved (a backslash stays one backslash); Save updates it.
        compose.onNode(savedCard("Heatmap Q1")).performClick()
        waitForText("Editing saved entry")
        scrollTo(hasText("Save as (optional name)"))
        field("Owner").assert(hasText("C:\\ops"))
        field("Save as (optional name)").performTextReplacement("Heatmap Q2")
        compose.onNodeWithText("Save Record").performClick()
        // Saving an opened record updates it in place: there is one user record with the new
        // title, and the old card is gone.
        compose.waitUntil(15_000) { userRecords().map { it.title } == listOf("Heatmap Q2") }
        scrollTo(savedCard("Heatmap Q2"))
        compose.onNode(savedCard("Heatmap Q2")).performClick()
        scrollTo(hasText("Save as (optional name)"))
        field("Owner").assert(hasText("C:\\ops"))
        compose.onNode(savedCard("Heatmap Q1")).assertDoesNotExist()

        scrollTo(savedCard("Heatmap Q2"))
        // The delete button is matched inside the card titled Heatmap Q2.
        compose.onNode(hasContentDescription("Delete record") and hasAnyAncestor(hasText("Heatmap Q2"))).performClick()
        compose.waitUntil(15_000) { userRecords().isEmpty() }
        compose.waitUntil(15_000) { compose.onAllNodes(savedCard("Heatmap Q2")).fetchSemanticsNodes().isEmpty() }

        scrollTo(hasText("Save as (optional name)"))
        // With the name field cleared, the saved record takes the tool's own name.
        field("Save as (optional name)").performTextClearance()
        compose.onNodeWithText("Save Record").performClick()
        compose.waitUntil(15_000) { userRecords().map { it.title } == listOf("Risk Heatmap") }
        scrollTo(savedCard("Risk Heatmap"))
    }

    @Test
    fun exportsAToolsRecordToCsvAndPdfAndSharesItThroughTheFileProvider() {
        openTool("Risk Heatmap")
        scrollTo(hasText("Save as (optional name)"))
        field("Owner").performTextReplacement("Okafor")
        compose.onNodeWithText("Save Record").performClick()
        compose.waitUntil(15_000) { userRecords().isNotEmpty() }

        scrollTo(hasText("Export CSV"))
        compose.onNodeWithText("Export CSV").performClick()
        val csvUri = sharedUri()
        // Export file names start with the tool id and a hyphen; single() means there is exactly
        // one export of each type.
        val csv = exports("risk_heatmap-", ".csv").single()
        // The URI maps the exported file through the app's FileProvider under the exports path.
        assertEquals("content://com.ixverex.grc.fileprovider/exports/${csv.name}", csvUri.toString())
        val text = csv.readText()
        // The CSV must hold the Owner column, the typed owner and R-014.
        assertTrue(text, "R-014" in text && "Okafor" in text && "Owner" in text)

        compose.onNodeWithText("Export PDF").performClick()
        val pdfUri = sharedUri()
        val pdf = exports("risk_heatmap-", ".pdf").single()
        assertEquals("content://com.ixverex.grc.fileprovider/exports/${pdf.name}", pdfUri.toString())
        // PDFBox loads the written PDF and extracts its text so the title, R-014 and the owner can
        // be checked.
        val pdfText = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }
        assertTrue(pdfText, "Risk Heatmap" in pdfText && "R-014" in pdfText && "Okafor" in pdfText)
    }

    @Test
    fun simulatorListsScenariosByDifficultyAndStoresAndCountsDecisionsWithTheirFeedback() {
        openMore("GRC Simulator")
        listOf("Beginner scenarios" to "The Overdue Policy", "Intermediate scenarios" to "Vendor Fails the Security Review",
            "Advanced scenarios" to "Ransomware at Night").forEach { (section, scenario) ->
            scrollTo(hasText(scenario))
            val header = compose.onNodeWithText(section).fetchSemanticsNode().boundsInRoot.top
            assertTrue(header < compose.onNodeWithText(scenario).fetchSemanticsNode().boundsInRoot.top)
        }
        // No decision has been made yet, so no node reads exactly 1.
        compose.onNodeWithText("1").assertDoesNotExist()

        scrollTo(hasText("The Overdue Policy"))
        compose.onNodeWithText("The Overdue Policy").performClick()
        scrollTo(hasText("Change the date on the cover page"))
        // This option is expected to score 10 of 100 and to count as the weaker approach.
        compose.onNodeWithText("Change the date on the cover page").performClick()
        scrollTo(hasText("Submit decision"))
        compose.onNodeWithText("Submit decision").performClick()
        scrollTo(hasText("WEAKER MANAGEMENT APPROACH"))
        compose.onNodeWithText("Score: 10 / 100").assertExists()
        compose.onNodeWithText("What the stronger approach would have done").assertExists()
        scrollTo(hasText("Auditor view"))
        // The decision row is written asynchronously. The stored row must hold the scenario id,
        // difficulty BEGINNER, option index 1 and score 10.
        compose.waitUntil(15_000) { runBlocking { toolkit.decisions().first() }.size == 1 }
        val stored = runBlocking { toolkit.decisions().first() }.single()
        assertEquals(listOf("sc-policy-review", "BEGINNER", "1", "10"), listOf(stored.scenarioId, stored.difficulty, "${stored.optionIndex}", "${stored.score}"))

        // Back returns to the scenario list so a second scenario can be taken.
        back()
        scrollTo(hasText("Vendor Fails the Security Review"))
        compose.onNodeWithText("Vendor Fails the Security Review").performClick()
        scrollTo(hasText("Sign only with a dated remediation clause", substring = true))
        compose.onNodeWithText("Sign only with a dated remediation clause", substring = true).performClick()
        compose.onNodeWithText("Submit decision").performClick()
        scrollTo(hasText("STRONG MANAGEMENT APPROACH"))
        compose.onNodeWithText("Score: 85 / 100").assertExists()

        back()
        scrollTo(hasText("DECIDED"))
        // After two decisions the DECIDED figure must read 2.
        waitFor(hasText("2"))
    }

    @Test
    fun settingsNameAndDailyGoalShowOnHome() {
        openMore("Settings")
        field("Name").performTextReplacement("Nadia")
        // SetProgress calls the slider's action with 150; both the settings label and the Home
        // goal text must follow it.
        compose.onNode(slider(300f)).performSemanticsAction(SemanticsActions.SetProgress) { it(150f) }
        compose.onNodeWithText("150 minutes per day").assertExists()
        tab("Home")
        waitForText("Welcome back, Nadia")
        compose.onNodeWithText("of 150 minutes studied today", substring = true).assertExists()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsDarkThemeAndALargerTextSizeApplyToTheApp() {
        openMore("Settings")
        fun luminance(): Float {
            val image = compose.onRoot().captureToImage()
            // Samples the pixel 5 pixels in from the bottom-left corner and weights its 0 to 1
            // channels 0.3, 0.6 and 0.1 into a brightness figure.
            val pixel = androidx.compose.ui.graphics.Color(image.asAndroidBitmapPixel(5, image.height - 5))
            return 0.3f * pixel.red + 0.6f * pixel.green + 0.1f * pixel.blue
        }
        val headerHeight = { compose.onNodeWithText("Learner profile").fetchSemanticsNode().boundsInRoot.height }
        val lightLuminance = luminance()
        val normalHeight = headerHeight()

        clickRadioBeside("Dark")
        compose.onNode(slider(1.6f)).performSemanticsAction(SemanticsActions.SetProgress) { it(1.6f) }
        compose.waitForIdle()
        // The same pixel must be above 0.5 in the light theme and below 0.2 in the dark one. A
        // text scale of 1.6 must make the header more than 30% taller.
        assertTrue("dark: $lightLuminance -> ${luminance()}", lightLuminance > 0.5f && luminance() < 0.2f)
        assertTrue("text: $normalHeight -> ${headerHeight()}", headerHeight() > normalHeight * 1.3f)
    }

    private fun androidx.compose.ui.graphics.ImageBitmap.asAndroidBitmapPixel(x: Int, y: Int): Int {
        val pixels = IntArray(1)
        // readPixels copies the one pixel at (x, y) into the array as a packed colour int.
        readPixels(pixels, x, y, 1, 1)
        return pixels[0]
    }

    @Test
    fun settingsMentorFieldsFollowTheProviderAndTheAnswerModesAreStored() {
        openMore("Settings")
        scrollTo(hasText("External provider"))
        // The endpoint field shows only once the external provider is chosen.
        compose.onNodeWithText("Endpoint URL (you supply)").assertDoesNotExist()
        clickRadioBeside("External provider")
        field("Endpoint URL (you supply)").performTextReplacement("https://mentor.example/v1")
        field("Model identifier (optional)").assertExists()

        scrollTo(hasText("Cycle and repeat"))
        compose.onNodeWithText("Cycle and repeat").performClick()
        compose.onNodeWithText("Reveal and self-check").performClick()
        // A separate SettingsStore over the app must already hold what the screen wrote, read from
        // its state without waiting.
        val stored = SettingsStore(app).state.value
        assertEquals("https://mentor.example/v1", stored.mentorEndpoint)
        assertEquals(SaySelection.CYCLE_AND_REPEAT, stored.saySelection)
        assertEquals(SaySubmitMode.SELF_CHECK, stored.saySubmitMode)
    }

    @Test
    fun settingsExportsLearnerDataAndDeleteMyDataEmptiesEveryLearnerTable() {
        val c = app.container
        // Seeds rows through the repositories into progress, attempts, toolkit records, projects,
        // decisions and interviews before the screen opens.
        runBlocking {
            c.learningRepository.markCompleted("lesson-1", "module-1", "A lesson")
            c.assessmentRepository.startAttempt("exam-1", "Exam", "EXAM", null)
            toolkit.saveRecord(null, "risk_heatmap", "Mine", "\"owner\":\"me\"")
            toolkit.saveProject("project-1", "Project", "IN_PROGRESS", 40, "{}", "scope")
            toolkit.recordDecision("sc-policy-review", "BEGINNER", 0, 90, 100, "Review it")
            toolkit.saveInterview("track-1", "Analyst", "{}", 70, "{}")
        }
        openMore("Settings")
        scrollTo(hasText("Export portfolio (JSON)"))
        compose.onNodeWithText("Export portfolio (JSON)").performClick()
        // Export and Delete are both confirmed in a dialog, and the button is matched inside that
        // dialog.
        compose.onNode(hasText("Export") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Exported as grc-vanguard-learner-data-")
        // The learner export is checked through the file it writes, which must contain "Curriculum
        // version".
        assertTrue("Curriculum version" in exports("grc-vanguard-learner-data-", ".csv").single().readText())

        compose.onNodeWithText("Delete my data").performClick()
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        waitForText("All learner data deleted")
        runBlocking {
            assertTrue(c.learningRepository.allProgress().first().isEmpty())
            assertTrue(c.assessmentRepository.attempts().first().isEmpty())
            // Sample records may remain; only the user's own records must be gone.
            assertTrue(toolkit.allRecords().first().none { !it.isSample })
            assertTrue(toolkit.projects().first().isEmpty())
            assertTrue(toolkit.decisions().first().isEmpty())
            assertTrue(toolkit.interviews().first().isEmpty())
        }
    }

    @Test
    fun signOutClearsTheStoredSignIn() {
        openMore("Settings")
        scrollTo(hasText("Signed in as analyst"))
        scrollTo(hasText("Sign out"))
        compose.onNodeWithText("Sign out").performClick()
        // With no one signed in, the name in the signed-in line falls back to "Not signed in".
        waitForText("Signed in as Not signed in")
        val stored = SettingsStore(app).state.value
        assertFalse(stored.isLoggedIn)
        // Signing out stores an empty username as well as clearing the signed-in flag.
        assertEquals("", stored.loggedInUsername)
    }
}
