/*
 * Immutable per-domain competency result: score, band, answered count, accuracy, confidence, and
 * strong and weak flags.
 */
package com.ixverex.grc.domain.competency

data class DomainCompetency(
    val domain: CompetencyDomain,
    val score: Int,
    val band: CompetencyBand,
    val questionsAnswered: Int,
    val accuracy: Int,
    val confidence: Int,
    val strong: Boolean,
    val weak: Boolean,
)
