package com.ixverex.grc.ui.screens.assessment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.domain.assessment.AssessmentCatalog
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.SectionHeader
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

/** The assessment catalogue by kind, each card with its pool size and best score; a tap opens it. */
@Composable
fun AssessmentsScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val attempts by vm.attempts.collectAsStateWithLifecycle()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AssessmentCatalog.definitions.groupBy { it.kind }.forEach { (kind, definitions) ->
            item { SectionHeader(kind.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }) }
            items(definitions) { d ->
                VanguardCard(onClick = { navController.navigate(Routes.assessment(d.id)) }) {
                    AssessmentCardContent(
                        d,
                        poolSize = d.poolSelector(content.questions).size,
                        best = attempts.filter { it.assessmentId == d.id && it.scorePercent != null }
                            .maxByOrNull { it.scorePercent!! },
                    )
                }
            }
        }
    }
}
