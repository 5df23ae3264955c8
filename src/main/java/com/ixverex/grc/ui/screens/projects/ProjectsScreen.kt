/*
 * Renders the project list and a single project's detail page as lazy columns, both built from the
 * view model's content and projects flows collected with lifecycle awareness. The list pairs each
 * content project with the saved record that has the same projectId. The detail page looks up one
 * project by id, shows a not-found item when the id is unknown, and otherwise stacks fixed and
 * optional sections.
 */
package com.ixverex.grc.ui.screens.projects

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
import com.ixverex.grc.ui.GrcViewModel

@Composable
fun ProjectsScreen(vm: GrcViewModel, navController: NavHostController) {
    val content by vm.content.collectAsStateWithLifecycle()
    val projects by vm.projects.collectAsStateWithLifecycle()
    // associateBy keeps the last element for a repeated projectId, so duplicates collapse to one
    // entry in this lookup map.
    val saved = projects.associateBy { it.projectId }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {

        item { ProjectsScreenHeader(content) }

        // Rows follow content.projects order; a project with no saved record simply has no key in
        // saved.
        items(content.projects) { p ->
            ProjectItem(p, saved, navController)
        }
    }
}

@Composable
fun ProjectDetailScreen(vm: GrcViewModel, navController: NavHostController, projectId: String) {
    val content by vm.content.collectAsStateWithLifecycle()
    val projects by vm.projects.collectAsStateWithLifecycle()
    val project = content.projectsById[projectId]
    // entity may be null when nothing is saved for this id; with duplicates, the first match wins.
    val entity = projects.firstOrNull { it.projectId == projectId }

    // Returning early skips every section below, so the content lookup alone decides whether the
    // page exists.
    if (project == null) {
        LazyColumn(Modifier.fillMaxSize()) { item { ProjectNotFound() } }
        return
    }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {

        item { ProjectDetailHeader(project) }
        item { ProjectStatus(project, entity, vm) }
        item { ProjectDetailBackground(project) }
        item { ProjectDetailScope(project) }

        // These four sections are added only when their list is non-empty, while the surrounding
        // sections always appear.
        if (project.objectives.isNotEmpty()) {
            item { ProjectDetailObjectives(project) }
        }

        if (project.startingInformation.isNotEmpty()) {
            item { ProjectDetailStartingInformation(project) }
        }

        if (project.activities.isNotEmpty()) {
            item { ProjectDetailActivities(project) }
        }

        if (project.deliverables.isNotEmpty()) {
            item { ProjectDetailDeliverables(project) }
        }

        if (project.evaluationCriteria.isNotEmpty()) {
            item { ProjectDetailEvaluationCriteria(project) }
        }

        item { ProjectDetailModelSolution(project) }
        item { ProjectDetailManagementFeedback(project) }
        item { ProjectDetailFooter() }
    }
}
