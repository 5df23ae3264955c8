/*
 * Defines the app's route strings and the menus built from them. Constants are patterns whose
 * {name} segments the route classes read back as named arguments, while the builder functions fill
 * those segments to produce concrete routes. PRIMARY_DESTINATIONS, SECONDARY_DESTINATIONS and
 * BOTTOM_BAR_DESTINATIONS repeat route values as string literals rather than referencing the
 * constants, so changing a constant's value means editing these lists too. Several routes appear
 * in both NavDestination lists with different labels; for example, practice is labelled Practice
 * in one list and Practice Lab in the other.
 */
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
 * Each builder's output starts with the same leading segment as its matching pattern, so a built
 * route such as module("m1"), which gives module/m1, resolves to the MODULE destination.
 */
object Routes {
    const val HOME        = "home"
    const val CURRICULUM  = "curriculum"
    /**
     * The braces name the argument the destination reads, so build concrete routes with
     * framework(id) rather than navigating to this pattern.
     */
    const val FRAMEWORK   = "framework/{frameworkId}"
    const val SEARCH      = "search"
    const val MORE        = "more"

    /**
     * Some of these, such as login, have no NavDestination, so they are not offered through the
     * destination lists.
     */
    const val LOGIN        = "login"
    const val SETTINGS     = "settings"
    const val PATHS        = "paths"
    const val EXPLORER     = "explorer"
    const val PROJECTS     = "projects"
    const val TEMPLATES    = "templates"
    const val MAPPING      = "mapping/{mappingId}"
    const val TOOLKIT      = "toolkit"
    const val SIMULATOR    = "simulator"
    /**
     * The value is practice, and the destination lists refer to this route by that literal.
     */
    const val PRACTICE_LAB = "practice"
    const val INTERVIEW    = "interview"
    /**
     * Shares the interview prefix with INTERVIEW but adds a second segment, so interview and
     * interviewTrack("grc"), which gives interview/grc, are distinct routes.
     */
    const val INTERVIEW_TRACK = "interview/{trackId}"
    const val MENTOR       = "mentor"
    const val PROGRESS     = "progress"
    const val ACCELERATOR  = "accelerator"
    /**
     * Filled by acceleratorDay(Int). For example, day 12 gives accelerator/12, so the day travels
     * as the text of the path segment.
     */
    const val ACCELERATOR_DAY = "accelerator/{day}"
    const val ASSESSMENTS  = "assessments"
    const val ASSESSMENT   = "assessment/{assessmentId}"

    /**
     * These placeholder names are the keys ModuleRoute and LessonRoute read from entry.arguments.
     * Renaming one side without the other makes the screen receive an empty id.
     */
    const val MODULE        = "module/{moduleId}"
    const val LESSON        = "lesson/{lessonId}"
    const val CONTROL       = "control/{controlId}"
    const val TOOL          = "tool/{toolId}"
    const val SCENARIO      = "scenario/{scenarioId}"
    const val TEMPLATE      = "template/{templateId}"
    const val PROJECT       = "project/{projectId}"
    const val GLOSSARY      = "glossary"
    /**
     * Uses the key that GlossaryTermRoute reads, and differs from GLOSSARY only by the extra
     * segment.
     */
    const val GLOSSARY_TERM = "glossary/{termId}"

    // Route builders
    fun module(id: String)          = "module/$id"
    /**
     * Builders insert the id unescaped. lesson("a1") gives lesson/a1, but an id containing a slash
     * would add a path segment and no longer fit the one-segment placeholder, so ids should be
     * single segments.
     */
    fun lesson(id: String)          = "lesson/$id"
    fun control(id: String)        = "control/$id"
    fun tool(id: String)              = "tool/$id"
    fun framework(id: String)    = "framework/$id"
    fun mapping(id: String)           = "mapping/$id"
    fun scenario(id: String)      = "scenario/$id"
    fun template(id: String)      = "template/$id"
    /**
     * Produces interview/{id}, which matches INTERVIEW_TRACK.
     */
    fun interviewTrack(id: String)   = "interview/$id"
    fun project(id: String)           = "project/$id"
    fun glossaryTerm(id: String)         = "glossary/$id"
    /**
     * Formats the Int in decimal, so acceleratorDay(3) is accelerator/3. No range check is made,
     * so -3 gives accelerator/-3.
     */
    fun acceleratorDay(day: Int)             = "accelerator/$day"
    /**
     * Pairs with ASSESSMENT; the plural ASSESSMENTS is the separate list route.
     */
    fun assessment(id: String)               = "assessment/$id"
}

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
