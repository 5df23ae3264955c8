package com.ixverex.grc.ui.screens.glossary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.InfoCallout
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import com.ixverex.grc.ui.screens.SimpleScreen

/** The glossary, alphabetically; each term opens its own page. */
@Composable
fun GlossaryScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(content.glossary.sortedBy { it.term.lowercase() }) { term ->
            VanguardCard(onClick = { navController.navigate(Routes.glossaryTerm(term.id)) }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(term.term, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface, modifier = Modifier.weight(1f))
                    if (term.framework.isNotBlank()) {
                        Spacer(Modifier.width(8.dp))
                        ChipPill(term.framework, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                Spacer(Modifier.height(4.dp))
                Text(term.definition, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** One glossary term: definition, aliases, attribution, note and related terms. */
@Composable
fun GlossaryTermScreen(vm: GrcViewModel, navController: NavHostController, termId: String) {
    val contentState = vm.content.collectAsStateWithLifecycle()
    val term = contentState.value.glossaryById[termId]

    if (term == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { SimpleScreen("Term Not Found", "This term is not in the loaded glossary.") } }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            VanguardCard(accent = MaterialTheme.colorScheme.secondary) {
                if (term.framework.isNotBlank()) Eyebrow(term.framework)
                Spacer(Modifier.height(6.dp))
                Text(term.term, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.onSurface)
                if (term.aliases.isNotEmpty()) {
                    Text("Also known as: " + term.aliases.joinToString(", "), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Spacer(Modifier.height(10.dp))
                Text(term.definition, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                if (term.note.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    InfoCallout(term.note)
                }
            }
        }
        if (term.relatedIds.isNotEmpty()) {
            item { RelatedTermsItem(term, navController, contentState)(this) }
        }
    }
}
