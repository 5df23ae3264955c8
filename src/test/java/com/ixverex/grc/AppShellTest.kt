/*
 * Robolectric UI tests that drive MainActivity through its sign-in screen and main navigation. A
 * rule chain applies a settings change before the compose rule starts the activity, so the learner
 * name is already stored when the first screen composes. waitForText polls for up to 15 seconds
 * for matching text and then waits for idle. The tests cover a sign-in surviving an activity
 * restart, both login error messages, and the More list order and tab targets.
 */
package com.ixverex.grc

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class AppShellTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(learnerName = "Asha") }).around(compose)

    private fun waitForText(text: String) {
        // Substring matching lets partial text such as "-Day GRC Accelerator" match a longer
        // label.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
    }

    private fun signIn(user: String, password: String) {
        compose.onNodeWithText("Username").performTextReplacement(user)
        compose.onNodeWithText("Password").performTextReplacement(password)
        compose.onNode(hasText("Sign in") and hasClickAction()).performClick()
    }

    @Test
    fun signInThroughTheServiceOpensHomeAndARestartStaysThere() {
        val app = compose.activity.application as GrcApplication
        // A 25-minute study session is logged before sign-in, so the home summary has a known
        // value to check.
        runBlocking { app.container.learningRepository.logStudySession(25, null, "LESSON") }
        compose.onNodeWithText("Login endpoint").assertIsDisplayed()
        compose.onNodeWithText("Home").assertDoesNotExist()

        signIn("analyst", "vanguard-2024")
        waitForText("Welcome back, Asha")
        // Today's minutes come from the database after the greeting, which reads the settings.
        waitForText("25 of 120 minutes studied today")
        compose.onNodeWithText("25 of 120 minutes studied today", substring = true).assertIsDisplayed()
        assertTrue(app.container.settings.state.value.let { it.isLoggedIn && it.loggedInUsername == "analyst" })

        // Closing and relaunching checks that the logged-in state persists, because the relaunched
        // app must skip the login form.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Welcome back, Asha")
            compose.onNodeWithText("Username").assertDoesNotExist()
        }
    }

    @Test
    fun aWrongPasswordShowsTheServiceMessageAndAnEmptyFieldTheAppOne() {
        signIn("analyst", "not-the-password")
        waitForText("Incorrect password.")
        // An empty field gets the app's own message, and the earlier service message must be gone.
        signIn("analyst", "")
        waitForText("Enter username and password.")
        compose.onNodeWithText("Incorrect password.").assertDoesNotExist()
        compose.onNodeWithText("Welcome back, Asha").assertDoesNotExist()
    }

    @Test
    fun theBottomBarOpensEachTabAndMoreListsTheSecondaryDestinationsByGroup() {
        signIn("analyst", "vanguard-2024")
        waitForText("Welcome back, Asha")

        compose.onNodeWithText("More").performClick()
        val order = listOf(
            "LEARN", "Curriculum", "AI GRC Mentor", "Capstone Projects", "60-Day Accelerator", "Glossary",
            "PRACTICE", "Practice Lab", "GRC Simulator", "Interview Prep",
            "GOVERN", "Framework Explorer",
            "TOOLS", "Templates",
            "PERSONAL", "My Progress", "Settings",
        )
        val tops = order.map { compose.onNodeWithText(it).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.top }
        // Each label's top must be strictly below the previous one, which shows the group headings
        // and entries appear in the listed order.
        assertTrue("More lists $order in that order, got tops $tops", tops.zipWithNext().all { (a, b) -> a < b })

        compose.onNodeWithText("Glossary").performClick()
        waitForText("Risk appetite")

        for ((tab, shows) in listOf("Paths" to "-Day GRC Accelerator", "Toolkit" to "PRACTICAL TOOLKIT", "Assess" to "Domain Examination")) {
            compose.onNodeWithText(tab).performClick()
            waitForText(shows)
        }
        compose.onNodeWithText("Home").performClick()
        waitForText("Welcome back, Asha")
    }
}
