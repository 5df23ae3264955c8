/*
 * Opens global search from the signed-in home screen, types a query and checks the result count
 * and its entries, then narrows the list with a kind chip. The settings rule wraps the compose
 * rule, so the signed-in state is in place when MainActivity starts. waitForText polls for a
 * substring match for up to 15 seconds.
 */
package com.ixverex.grc.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixverex.grc.MainActivity
import com.ixverex.grc.settingsBeforeStart
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Issue 4: global search, from MainActivity signed in. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2400dp")
class SearchScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(settingsBeforeStart { it.copy(isLoggedIn = true) }).around(compose)

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theSearchIconOpensSearchAndATypedQueryListsResultsThatAKindChipNarrows() {
        // The home text marks the start screen as ready before the search icon is tapped.
        waitForText("From GRC fundamentals")
        compose.onNodeWithContentDescription("Search").performClick()
        // The search screen shows this phrase before anything is typed.
        waitForText("statement of applicability")

        compose.onNode(hasSetTextAction()).performTextInput("incident response")
        waitForText("results for \"incident response\"")
        // The query must yield four results, among them a term, a scenario and control A.5.24.
        compose.onNodeWithText("4 results for", substring = true).assertExists()
        compose.onNodeWithText("Incident response").assertExists()
        compose.onNodeWithText("Ransomware at Night").assertExists()
        compose.onNodeWithText("A.5.24", substring = true).assertExists()

        // The chip is looked up in the unmerged tree. Choosing Control leaves one of the four
        // results, the A.5.24 control.
        compose.onNode(hasText("Control") and hasClickAction(), useUnmergedTree = true).performClick()
        waitForText("1 results for")
        compose.onNodeWithText("A.5.24", substring = true).assertExists()
        compose.onNodeWithText("Incident response").assertDoesNotExist()
        compose.onNodeWithText("Ransomware at Night").assertDoesNotExist()
    }
}
