package com.ixverex.grc.ui.screens.explorer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.CalloutKind
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.InfoCallout
import com.ixverex.grc.ui.components.VanguardCard

/** One cross-framework mapping pair with each of its entries. */
@Composable
fun MappingDetailScreen(vm: GrcViewModel, navController: NavHostController, mappingId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val pair = content.mappings.firstOrNull { it.id == mappingId }

    if (pair == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { Text("Mapping not found.", modifier = Modifier.padding(16.dp)) } }
        return
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            HeaderCard("${pair.frameworkA} ↔ ${pair.frameworkB}", pair.title) {
                Spacer(Modifier.height(6.dp))
                BodyText(pair.summary)
            }
        }
        if (pair.warning.isNotBlank()) {
            item { InfoCallout(pair.warning, kind = CalloutKind.WARNING) }
        }
        if (pair.scopeDifferences.isNotBlank()) {
            item {
                Eyebrow("Scope differences")
                Spacer(Modifier.height(4.dp))
                BodyText(pair.scopeDifferences)
            }
        }
        items(pair.entries) { entry ->
            VanguardCard { MappingDetailCardContent(entry, pair) }
        }
    }
}
