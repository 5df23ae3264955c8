package com.ixverex.grc.ui.screens.curriculum

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

/** The knowledge modules with their progress, then the control library by category. */
@Composable
fun CurriculumScreen(vm: GrcViewModel, navController: NavHostController) {
    val contentState = vm.content.collectAsStateWithLifecycle()
    val content = contentState.value
    val progress by vm.progress.collectAsStateWithLifecycle()
    val completed = progress.filter { it.completed }.map { it.contentId }.toSet()
    val modules = content.modules.sortedBy { it.order }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { Eyebrow("KNOWLEDGE MODULES") }
        items(modules.size) { i -> CurriculumItemsContent(modules, navController, contentState, completed)(this, i) }
        content.controls.groupBy { it.category }.forEach { (category, controls) ->
            item { Eyebrow("CONTROL LIBRARY · ${category.name}") }
            items(controls) { c ->
                VanguardCard(onClick = { navController.navigate(Routes.control(c.id)) }) {
                    Text(c.controlId, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.secondary)
                    Spacer(Modifier.height(2.dp))
                    Text(c.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}
