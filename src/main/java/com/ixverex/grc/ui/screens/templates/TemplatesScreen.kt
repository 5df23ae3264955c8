/*
 * Renders the template list and a single template's detail as lazy columns driven by the view
 * model's content state. The list groups templates by category, with a header before each group,
 * and passes the nav controller to the item content. The detail screen looks up one template by id
 * and stacks its sections, keeping a status message that its actions item can update.
 */
package com.ixverex.grc.ui.screens.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.ixverex.grc.ui.GrcViewModel

/**
 * Templates module. Lists the GRC document templates grouped by category.
 * Tapping a template opens its detail screen.
 */
@Composable
fun TemplatesScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val templates = content.templates
    // groupBy keeps first-seen order, so categories appear in the order their first template
    // occurs, and templates keep their order within each group.
    val byCategory = templates.groupBy { it.category }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { TemplatesHeader(templates) }
        item { TemplatesNote() }
        byCategory.forEach { (category, items) ->
            item { CategoryHeader(category) }
            // Each index is passed, together with the item scope, to the content that
            // TemplateItemContent builds for this group's list.
            items(items.size) { i -> TemplateItemContent(items, navController)(this, i) }
        }
    }
}

/** Template detail — shows a template's content and its actions. */
@Composable
fun TemplateDetailScreen(vm: GrcViewModel, navController: NavHostController, templateId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    // An unknown id gives null, which leads to the not-found layout below.
    val template = content.templatesById[templateId]
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The message survives recomposition. TemplateActions gets the current value and sets a new
    // one through the trailing lambda.
    var message by remember { mutableStateOf<String?>(null) }

    // remember and rememberCoroutineScope run before this early return, so their slots are the
    // same whether or not the template exists.
    if (template == null) {
        LazyColumn(modifier = Modifier.fillMaxSize()) { item { TemplateNotFound() } }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item { TemplateHeader(template) }
        // Optional sections are added only when they have content.
        if (template.instructions.isNotEmpty()) {
            item { TemplateInstructions(template) }
        }
        item { TemplateOverview(template) }
        if (template.requiredInformation.isNotEmpty()) {
            item { RequiredInformation(template) }
        }
        if (template.exampleEntries.isNotEmpty()) {
            item { ExampleEntries(template) }
        }
        item { TemplateBody(template) }
        item { TemplateActions(context, template, scope, vm, message) { message = it } }
        item { TemplateFooter(template) }
    }
}
