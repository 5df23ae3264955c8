package com.ixverex.grc.domain.competency

/**
 * Competency levels — Novice through Expert, each with its minimum score.
 */
enum class CompetencyBand(val label: String, val minScore: Int) {
    /**
     * Entries are listed in ascending minScore order, with NOVICE starting at zero.
     */
    NOVICE     ("Novice",     0),
    DEVELOPING ("Developing", 25),
    PROFICIENT ("Proficient", 50),
    ADVANCED   ("Advanced",   70),
    EXPERT     ("Expert",     85)
}
