package com.ixverex.grc.ui.navigation

/**
 * Each pattern with a {placeholder} must share its prefix with the matching builder below, or
 * built routes will not match.
 */
object Routes {
    const val HOME        = "home"
    const val CURRICULUM  = "curriculum"
    const val FRAMEWORK   = "framework/{frameworkId}"
    const val SEARCH      = "search"
    const val MORE        = "more"

    const val LOGIN        = "login"
    const val SETTINGS     = "settings"
    const val PATHS        = "paths"
    const val EXPLORER     = "explorer"
    const val PROJECTS     = "projects"
    const val TEMPLATES    = "templates"
    const val MAPPING      = "mapping/{mappingId}"
    const val TOOLKIT      = "toolkit"
    const val SIMULATOR    = "simulator"
    const val PRACTICE_LAB = "practice"
    const val INTERVIEW    = "interview"
    /**
     * Shares the "interview" prefix with INTERVIEW; only the extra segment tells them apart.
     */
    const val INTERVIEW_TRACK = "interview/{trackId}"
    const val MENTOR       = "mentor"
    const val PROGRESS     = "progress"
    const val ACCELERATOR  = "accelerator"
    const val ACCELERATOR_DAY = "accelerator/{day}"
    const val ASSESSMENTS  = "assessments"
    const val ASSESSMENT   = "assessment/{assessmentId}"

    const val MODULE        = "module/{moduleId}"
    const val LESSON        = "lesson/{lessonId}"
    const val CONTROL       = "control/{controlId}"
    const val TOOL          = "tool/{toolId}"
    const val SCENARIO      = "scenario/{scenarioId}"
    const val TEMPLATE      = "template/{templateId}"
    const val PROJECT       = "project/{projectId}"
    const val GLOSSARY      = "glossary"
    /**
     * Distinguished from GLOSSARY only by the second segment.
     */
    const val GLOSSARY_TERM = "glossary/{termId}"

    // Route builders
    fun module(id: String)          = "module/$id"
    /**
     * Ids are interpolated unescaped, so lesson("a/b") yields "lesson/a/b", an extra segment the
     * pattern does not match.
     */
    fun lesson(id: String)          = "lesson/$id"
    fun control(id: String)        = "control/$id"
    fun tool(id: String)              = "tool/$id"
    fun framework(id: String)    = "framework/$id"
    fun mapping(id: String)           = "mapping/$id"
    fun scenario(id: String)      = "scenario/$id"
    fun template(id: String)      = "template/$id"
    fun interviewTrack(id: String)   = "interview/$id"
    fun project(id: String)           = "project/$id"
    fun glossaryTerm(id: String)         = "glossary/$id"
    /**
     * acceleratorDay(3) gives "accelerator/3".
     */
    fun acceleratorDay(day: Int)             = "accelerator/$day"
    fun assessment(id: String)               = "assessment/$id"
}
