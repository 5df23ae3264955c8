/*
 * Builds the app's root screen: a Scaffold with a sliding top bar, a snackbar host and a NavHost
 * holding every destination. The current back stack entry's route pattern drives two pure lookups:
 * whether the screen counts as a detail screen and which title the top bar shows. The nav graph is
 * a builder lambda, remembered against the view model and controller, so NavHost keeps the same
 * builder across recompositions. The start destination depends on whether settings report a
 * logged-in user. navigateTo wraps navigate with single-top launching.
 */
package com.ixverex.grc.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.screens.framework.FrameworkDetailScreen

/**
 * Root shell: an animated top bar, a global snackbar host and the app's
 * navigation graph.
 */
@Composable
fun GrcNavHost(
    navController: NavHostController = rememberNavController(),
    vm: GrcViewModel = viewModel(),
) {
    // Recomposes on each back stack change; destination.route is the registered pattern, not the
    // filled-in path, so opening "lesson/42" yields "lesson/{lessonId}".
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val snackbarHostState = remember { SnackbarHostState() }
    // The pinned behaviour keeps the bar in place while content scrolls; its state is remembered
    // so the scroll offset survives recomposition.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // Matches route patterns by prefix, so only parameterised routes count: "glossary/{termId}" is
    // a detail screen but "glossary" is not. Interview uses an exact match because the list route
    // "interview" must stay a top-level screen. A null route gives false.
    val isDetailScreen = currentRoute?.startsWith("lesson/") == true || currentRoute?.startsWith("module/") == true ||
        currentRoute?.startsWith("control/") == true || currentRoute?.startsWith("tool/") == true ||
        currentRoute?.startsWith("framework/") == true || currentRoute?.startsWith("mapping/") == true ||
        currentRoute?.startsWith("scenario/") == true || currentRoute?.startsWith("template/") == true ||
        currentRoute?.startsWith("project/") == true || currentRoute?.startsWith("glossary/") == true ||
        currentRoute?.startsWith("accelerator/") == true ||
        currentRoute?.startsWith("assessment/") == true ||
        currentRoute == "interview/{trackId}"

    // The snackbar host state is created here but no code in this function shows a snackbar.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            val title = resolveTitle(currentRoute)
            val visible = currentRoute != "login"
            AnimatedVisibility(
                visible = visible,
                enter = slideInVertically(initialOffsetY = { -it / 3 }),
                exit = slideOutVertically(targetOffsetY = { -it / 3 }),
            ) {
                // The bar gets the controller plus the derived title and detail flag, so both are
                // recomputed whenever the route changes.
                GrcTopBar(
                    navController = navController,
                    title = title,
                    isDetail = isDetailScreen,
                    scrollBehavior = scrollBehavior,
                )
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { padding ->
        // The nav graph is large but rarely changes — build once and reuse.
        val start = if (vm.settings.value.isLoggedIn) "home" else "login"
        // Keyed on vm and navController, the lambda is rebuilt only if one of them is replaced.
        // Every route object below captures those two instances.
        val graph: NavGraphBuilder.() -> Unit = remember(vm, navController) {
            {
                // Entry point shown when settings report no logged-in user, and the only route
                // where the top bar is hidden.
                composable("login") { LoginRoute(vm, navController, it) }
                // Builds the route object, then calls its Content with that object as receiver and
                // the back stack entry as argument.
                composable("home") { with(HomeRoute(vm, navController)) { Content(it) } }
                // Passes the value returned by the route object straight in as the destination's
                // content, rather than wrapping it in a new lambda.
                composable("paths", content = PathsRoute(vm, navController))
                composable("curriculum", content = CurriculumRoute(vm, navController))

                // Declares moduleId as a string argument; the route object invokes itself with the
                // AnimatedContentScope and the back stack entry.
                composable(
                    "module/{moduleId}",
                    arguments = listOf(navArgument("moduleId") { type = NavType.StringType }),
                ) { ModuleRoute(vm, navController)(this, it) }

                composable(
                    "lesson/{lessonId}",
                    arguments = listOf(navArgument("lessonId") { type = NavType.StringType }),
                ) { LessonRoute(vm, navController)(this, it) }

                // The entry carries controlId in its arguments for the detail route to read.
                composable(
                    "control/{controlId}",
                    arguments = listOf(navArgument("controlId") { type = NavType.StringType }),
                ) { ControlDetailRoute(vm, navController, it) }
                // "accelerator" is the overview and "accelerator/{day}" is one day; only the
                // latter is treated as a detail screen.
                composable("accelerator", content = AcceleratorRoute(vm, navController))
                // IntType parses the path segment as an Int, so "accelerator/3" gives day = 3.
                composable(
                    "accelerator/{day}",
                    arguments = listOf(navArgument("day") { type = NavType.IntType }),
                    content = AcceleratorDayRoute(vm, navController),
                )
                composable("glossary", content = GlossaryRoute(vm, navController))
                composable(
                    "glossary/{termId}",
                    arguments = listOf(navArgument("termId") { type = NavType.StringType }),
                ) { GlossaryTermRoute(vm, navController)(this, it) }
                // The framework id is read directly here. A missing argument falls back to an
                // empty string instead of null.
                composable(
                    Routes.FRAMEWORK,
                    arguments = listOf(navArgument("frameworkId") { type = NavType.StringType }),
                ) { FrameworkDetailScreen(vm, it.arguments?.getString("frameworkId") ?: "") }
                composable("more") { MoreRoute(vm, navController)(this, it) }
                composable("toolkit") { ToolkitRoute(vm, navController, it) }
                composable(
                    "tool/{toolId}",
                    arguments = listOf(navArgument("toolId") { type = NavType.StringType }),
                ) { ToolRunnerRoute(vm, navController, it) }
                // Same receiver-style call as home; the route pairs that follow use whichever
                // calling form their route type exposes.
                composable("simulator") { with(SimulatorRoute(vm, navController)) { Content(it) } }
                composable(
                    "scenario/{scenarioId}",
                    arguments = listOf(navArgument("scenarioId") { type = NavType.StringType }),
                ) { with(ScenarioRoute(vm, navController)) { Content(it) } }
                // Only the view model is passed, so this route object receives no controller of
                // its own.
                composable("settings", content = SettingsRoute(vm))
                composable("search") { SearchRoute(vm, navController)(this, it) }
                composable("explorer") { with(ExplorerRoute(vm, navController)) { Content(it) } }
                composable(
                    "mapping/{mappingId}",
                    arguments = listOf(navArgument("mappingId") { type = NavType.StringType }),
                ) { with(MappingDetailRoute(vm, navController)) { Content(it) } }
                composable("templates") { with(TemplatesRoute(vm, navController)) { Content(it) } }
                composable(
                    "template/{templateId}",
                    arguments = listOf(navArgument("templateId") { type = NavType.StringType }),
                ) { with(TemplateDetailRoute(vm, navController)) { Content(it) } }
                composable("mentor") { with(MentorRoute(vm, navController)) { Content(it) } }
                // The list route; the matching session route below is the exact pattern used in
                // the detail check.
                composable("interview", content = InterviewTracksRoute(vm, navController))
                composable(
                    "interview/{trackId}",
                    arguments = listOf(navArgument("trackId") { type = NavType.StringType }),
                    content = InterviewSessionRoute(vm, navController),
                )
                // Project pages show the title "Capstone Project" through the "project/" prefix in
                // resolveTitle.
                composable("projects", content = ProjectsRoute(vm, navController))
                composable(
                    "project/{projectId}",
                    arguments = listOf(navArgument("projectId") { type = NavType.StringType }),
                    content = ProjectDetailRoute(vm, navController),
                )
                composable("practice") { PracticeLabRoute(vm, navController, it) }
                composable("assessments") { with(AssessmentsRoute(vm, navController)) { Content(it) } }
                composable(
                    "assessment/{assessmentId}",
                    arguments = listOf(navArgument("assessmentId") { type = NavType.StringType }),
                ) { with(AssessmentRunnerRoute(vm, navController)) { Content(it) } }
                composable("progress", content = ProgressRoute(vm, navController))
            }
        }
        // Applies the Scaffold's inner padding so destinations are laid out below the top bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Passing the remembered builder keeps the graph lambda identical between
            // recompositions.
            NavHost(
                navController = navController,
                startDestination = start,
                builder = graph,
            )
        }
    }
}

/**
 * Checks run in order and the first match wins. For example, "interview/{trackId}" yields "Mock
 * Interview", while "interview" has no slash and falls through to the destination lists.
 */
private fun resolveTitle(route: String?): String = when {
    route?.startsWith("lesson/") == true -> "Lesson"
    route?.startsWith("module/") == true -> "Module"
    route?.startsWith("control/") == true -> "Control"
    route?.startsWith("tool/") == true -> "Tool"
    route?.startsWith("framework/") == true -> "Framework"
    route?.startsWith("mapping/") == true -> "Cross-Framework Mapping"
    route?.startsWith("scenario/") == true -> "Scenario"
    route?.startsWith("template/") == true -> "Template"
    route?.startsWith("project/") == true -> "Capstone Project"
    route?.startsWith("glossary/") == true -> "Glossary"
    route?.startsWith("accelerator/") == true -> "Accelerator Day"
    route?.startsWith("assessment/") == true -> "Assessment"
    route?.startsWith("interview/") == true -> "Mock Interview"
    // Every safe-call prefix test above is false for a null route, so null reaches this branch and
    // gets the app name.
    route == null -> "GRC VANGUARD"
    else -> PRIMARY_DESTINATIONS.find { it.route == route }?.title
        ?: SECONDARY_DESTINATIONS.find { it.route == route }?.title
        ?: "GRC VANGUARD"
}

/** Navigates to [route] without stacking a second copy of the top destination. */
fun NavHostController.navigateTo(route: String) {
    // With single-top launching, navigating to the route already on top reuses that entry instead
    // of pushing a duplicate; any other route is pushed as usual.
    navigate(route) {
        launchSingleTop = true
    }
}
