package com.ixverex.grc.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.outlined.AccountTree
import androidx.compose.material.icons.outlined.Article
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.Biotech
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material.icons.outlined.Workspaces

/**
 * Top-level navigation destinations.
 */
val PRIMARY_DESTINATIONS: List<NavDestination> = listOf(
    NavDestination("home", "Home", "Dashboard",
        "Continue learning, today's plan, competency and daily challenge.",
        Icons.Filled.Home, NavGroup.PERSONAL),
    NavDestination("paths", "Paths", "Learning Paths",
        "The 60-day accelerator, extended professional tracks and certification-aligned routes.",
        Icons.Filled.AutoStories, NavGroup.LEARN),
    NavDestination("curriculum", "Curriculum", "Curriculum",
        "Thirteen knowledge modules, leadership academy and the full control library.",
        Icons.Filled.Insights, NavGroup.LEARN),
    NavDestination("practice", "Practice", "Practice Lab",
        "Question bank, scenario drills and targeted weak-area practice.",
        Icons.Filled.Assignment, NavGroup.PRACTICE),
    NavDestination("toolkit", "Toolkit", "GRC Toolkit",
        "Thirty practical registers, calculators and assessment instruments.",
        Icons.Filled.GridView, NavGroup.TOOLS),
    NavDestination("explorer", "Explorer", "Framework Explorer",
        "Framework registry, official sources and cross-framework mapping.",
        Icons.Outlined.AccountTree, NavGroup.GOVERN),
    NavDestination("assessments", "Assess", "Assessments",
        "Domain examinations, mock exams and competency certification.",
        Icons.Outlined.Assessment, NavGroup.PRACTICE),
    NavDestination("simulator", "Simulator", "GRC Simulator",
        "Vanguard Financial Services - live management decisions.",
        Icons.Outlined.SportsEsports, NavGroup.PRACTICE),
    NavDestination("templates", "Templates", "Documentation Library",
        "Editable policies, charters, registers and report templates.",
        Icons.Outlined.Article, NavGroup.TOOLS),
    NavDestination("mentor", "Mentor", "AI GRC Mentor",
        "An enterprise GRC lead in your pocket. Offline by default.",
        Icons.Outlined.Chat, NavGroup.LEARN),
    NavDestination("progress", "Progress", "My Progress",
        "Competency, streaks, weak areas, revision schedule and readiness.",
        Icons.Outlined.Checklist, NavGroup.PERSONAL),
    NavDestination("settings", "Settings", "Settings",
        "Appearance, accessibility, data management and mentor configuration.",
        Icons.Outlined.Settings, NavGroup.PERSONAL),
)

/** Routes shown in the bottom bar. */
val BOTTOM_BAR_DESTINATIONS: List<String> = listOf(
    "home", "paths", "toolkit", "assessments", "more",
)

/** Secondary navigation destinations. */
val SECONDARY_DESTINATIONS: List<NavDestination> = listOf(
    NavDestination("curriculum", "Curriculum", "Curriculum",
        "Thirteen knowledge modules, leadership academy and the full control library.",
        Icons.Filled.Insights, NavGroup.LEARN),
    NavDestination("practice", "Practice Lab", "Practice Lab",
        "Question bank, scenario drills and targeted weak-area practice.",
        Icons.Filled.Assignment, NavGroup.PRACTICE),
    NavDestination("explorer", "Framework Explorer", "Framework Explorer",
        "Framework registry, official sources and cross-framework mapping.",
        Icons.Outlined.AccountTree, NavGroup.GOVERN),
    NavDestination("simulator", "GRC Simulator", "GRC Simulator",
        "Vanguard Financial Services - live management decisions.",
        Icons.Outlined.SportsEsports, NavGroup.PRACTICE),
    NavDestination("templates", "Templates", "Documentation Library",
        "Editable policies, charters, registers and report templates.",
        Icons.Outlined.Article, NavGroup.TOOLS),
    NavDestination("mentor", "AI GRC Mentor", "AI GRC Mentor",
        "An enterprise GRC lead in your pocket. Offline by default.",
        Icons.Outlined.Chat, NavGroup.LEARN),
    NavDestination("interview", "Interview Prep", "Interview Preparation",
        "Twelve role tracks with model answers and mock interviews.",
        Icons.Outlined.Forum, NavGroup.PRACTICE),
    NavDestination("projects", "Capstone Projects", "Practical Capstone Projects",
        "Ten enterprise-scale projects with evaluation criteria and model solutions.",
        Icons.Outlined.Workspaces, NavGroup.LEARN),
    NavDestination("accelerator", "60-Day Accelerator", "60-Day GRC Accelerator",
        "The intensive 120-minute-a-day programme, day by day.",
        Icons.Outlined.Explore, NavGroup.LEARN),
    NavDestination("glossary", "Glossary", "GRC Glossary",
        "Core terminology with framework attribution.",
        Icons.Outlined.Biotech, NavGroup.LEARN),
    NavDestination("progress", "My Progress", "My Progress",
        "Competency, streaks, weak areas, revision schedule and readiness.",
        Icons.Outlined.Checklist, NavGroup.PERSONAL),
    NavDestination("settings", "Settings", "Settings",
        "Appearance, accessibility, data management and mentor configuration.",
        Icons.Outlined.Settings, NavGroup.PERSONAL),
)
