/*
 * Composable pieces for the capstone project list and detail screens. The list header shows the
 * count of content.projects. Each list item is a card that navigates to Routes.project for its id,
 * and it passes the saved ProjectEntity found under that id, or null, to ProjectCardContent. The
 * detail pieces each render one CapstoneProject field: prose fields through the private TextPart
 * and list fields through BulletCard. ProjectStatus is the only piece that writes; its chip taps
 * launch saveProject on a scope remembered in the composition.
 */
package com.ixverex.grc.ui.screens.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.CapstoneProject
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletCard
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.DifficultyChip
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes
import kotlinx.coroutines.launch

@Composable
internal fun ProjectsScreenHeader(content: ContentIndex) {
    // The subtitle comes from the size of content.projects, so with 12 projects it reads "12
    // workplace projects".
    HeaderCard("PRACTICAL CAPSTONE PROJECTS", "${content.projects.size} workplace projects") {
        Spacer(Modifier.height(6.dp))
        Text(
            "Each project gives a background, scope, activities and deliverables, with a model solution and management feedback to compare against.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
internal fun ProjectItem(p: CapstoneProject, saved: Map<String, ProjectEntity>, navController: NavHostController) {
    // A project id that is absent from saved gives null, and that null is passed on to
    // ProjectCardContent as is.
    VanguardCard(onClick = { navController.navigate(Routes.project(p.id)) }) { ProjectCardContent(saved[p.id], p) }
}

@Composable
internal fun ProjectNotFound() {
    Text("Project not found.", modifier = Modifier.padding(16.dp))
}

/** Status and progress chips; each tap saves the project's row, which the list card reads. */
@Composable
internal fun ProjectStatus(project: CapstoneProject, entity: ProjectEntity?, vm: GrcViewModel) {
    // Coroutines launched from this scope are cancelled when ProjectStatus leaves the composition,
    // so a save that is still running then may not complete.
    val scope = rememberCoroutineScope()
    // Without a saved row the screen shows NOT_STARTED and 0, and those chips appear selected.
    val status = entity?.status ?: "NOT_STARTED"
    val progress = entity?.progressPercent ?: 0
    // Each save passes both the status and the percentage, and it writes answersJson and
    // lastSection back from the current entity, or empty strings when there is none, so a change
    // to one chip keeps the other values. The trailing Unit makes the lambda return nothing
    // instead of the Job from launch.
    val save = { s: String, pct: Int ->
        scope.launch { vm.toolkit.saveProject(project.id, project.title, s, pct, entity?.answersJson ?: "", entity?.lastSection ?: "") }
        Unit
    }
    VanguardCard {
        Eyebrow("Your status")
        Spacer(Modifier.height(6.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Labels swap underscores for spaces, so IN_PROGRESS shows as "IN PROGRESS". A tap
            // keeps the current progress.
            listOf("NOT_STARTED", "IN_PROGRESS", "COMPLETED").forEach { s ->
                ChipPill(s.replace('_', ' '), selected = s == status, onClick = { save(s, progress) })
            }
        }
        Spacer(Modifier.height(10.dp))
        Eyebrow("Progress")
        Spacer(Modifier.height(6.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Progress moves in fixed 25-point steps, so a stored value such as 30 matches no chip
            // and none appears selected. A tap keeps the current status.
            listOf(0, 25, 50, 75, 100).forEach { pct ->
                ChipPill("$pct%", selected = pct == progress, onClick = { save(status, pct) })
            }
        }
    }
}

/**
 * Titled card around one block of body text. Background, Scope, Model solution and Management
 * feedback all use it.
 */
@Composable
private fun TextPart(title: String, text: String) {
    VanguardCard {
        Eyebrow(title)
        Spacer(Modifier.height(6.dp))
        Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
    }
}

@Composable
internal fun ProjectDetailHeader(project: CapstoneProject) {
    HeaderCard("CAPSTONE PROJECT", project.title) {
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            DifficultyChip(project.difficulty)
            ChipPill("${project.estimatedHours} h", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The domain chip is left out when competencyDomain is empty or only whitespace, while
            // the difficulty and hours chips always show.
            if (project.competencyDomain.isNotBlank()) ChipPill(project.competencyDomain, color = MaterialTheme.colorScheme.secondary)
        }
    }
}

@Composable
internal fun ProjectDetailBackground(project: CapstoneProject) = TextPart("Background", project.background)

@Composable
internal fun ProjectDetailScope(project: CapstoneProject) = TextPart("Scope", project.scope)

@Composable
internal fun ProjectDetailObjectives(project: CapstoneProject) = BulletCard("Objectives", project.objectives)

@Composable
internal fun ProjectDetailStartingInformation(project: CapstoneProject) = BulletCard("Starting information", project.startingInformation)

@Composable
internal fun ProjectDetailActivities(project: CapstoneProject) = BulletCard("Activities", project.activities)

@Composable
internal fun ProjectDetailDeliverables(project: CapstoneProject) = BulletCard("Deliverables", project.deliverables)

@Composable
internal fun ProjectDetailEvaluationCriteria(project: CapstoneProject) = BulletCard("Evaluation criteria", project.evaluationCriteria)

@Composable
internal fun ProjectDetailModelSolution(project: CapstoneProject) = TextPart("Model solution", project.modelSolution)

@Composable
internal fun ProjectDetailManagementFeedback(project: CapstoneProject) = TextPart("Management feedback", project.managementFeedback)

@Composable
internal fun ProjectDetailFooter() {
    Text(
        "Practice project. The model solution is one reasonable answer, not the only one.",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
