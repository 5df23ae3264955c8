/*
 * Helpers that turn one SearchResult into what its result card needs: a chip colour chosen by
 * kind, a click action and the card body. SearchResultAction navigates to the result's route when
 * invoked. SearchResultContent returns a ColumnScope lambda that draws the kind chip above the
 * semibold title, using kindColor for the chip.
 */
package com.ixverex.grc.ui.screens.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.SearchKind
import com.ixverex.grc.data.content.SearchResult
import com.ixverex.grc.ui.components.ChipPill

/** Chip colour of a result kind. */
@Composable
internal fun kindColor(kind: SearchKind): Color = when (kind) {
    // Kinds share colours in pairs, and any kind not named in these three branches falls to
    // onSurfaceVariant.
    SearchKind.MODULE, SearchKind.LESSON -> MaterialTheme.colorScheme.primary
    SearchKind.CONTROL, SearchKind.FRAMEWORK -> MaterialTheme.colorScheme.secondary
    SearchKind.QUESTION, SearchKind.SCENARIO -> MaterialTheme.colorScheme.tertiary
    else -> MaterialTheme.colorScheme.onSurfaceVariant
}

/** Each result gets its own instance, bound to that result's route. */
internal class SearchResultAction(
    private val navController: NavHostController,
    private val result: SearchResult,
) : () -> Unit {
    /**
     * Because the class implements () -> Unit, an instance can be passed wherever a click lambda
     * is expected, and each call navigates to the same route again.
     */
    override fun invoke() {
        navController.navigate(result.route)
    }
}

/** Card body of one result: its kind chip and title. */
internal fun SearchResultContent(result: SearchResult): @Composable ColumnScope.() -> Unit = {
    ChipPill(result.kind.label, kindColor(result.kind))
    Spacer(Modifier.height(6.dp))
    Text(result.title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
}
