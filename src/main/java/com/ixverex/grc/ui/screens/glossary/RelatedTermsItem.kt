package com.ixverex.grc.ui.screens.glossary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.GlossaryTerm
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

/**
 * Related terms card: a [SectionHeader] followed by a [VanguardCard]
 * holding a horizontal [Row] of [ChipPill]s, one per related id.
 *
 * A chip is labelled with the related term's name, or with the raw id
 * when the id is not found in the glossary.  Tapping a chip whose id
 * resolves to a glossary entry navigates to that term.
 */
internal class RelatedTermsItem(
    private val term: GlossaryTerm,
    private val navController: NavHostController,
    private val contentState: State<ContentIndex>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The header is emitted even when relatedIds is empty.
        SectionHeader("Related terms")
        VanguardCard {
            // At most 8 related chips are shown.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Reading contentState.value here means chips relabel when the index changes. A
                // list shorter than eight is shown whole. An empty list still renders the header
                // and an empty card.
                term.relatedIds.take(8).forEach { id ->
                    val rel = contentState.value.glossaryById[id]
                    // An id missing from glossaryById still gets a chip, labelled with the raw id,
                    // but tapping it does nothing.
                    ChipPill(
                        text = rel?.term ?: id,
                        color = MaterialTheme.colorScheme.primary,
                        onClick = {
                            rel?.let { navController.navigate(Routes.glossaryTerm(it.id)) }
                        },
                    )
                }
            }
        }
    }
}
