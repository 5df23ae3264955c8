/*
 * Holds one engine result. strongest and weakest are recomputed on each access from the per-domain
 * flags; strongest is sorted highest score first, and weakest lowest score first.
 */
package com.ixverex.grc.domain.competency

data class CompetencySnapshot(
    val domains: List<DomainCompetency>,
    val overall: Int,
    val overallBand: CompetencyBand,
    val totalQuestionsAnswered: Int,
    val coverage: Int, // 0..100 — % of domains with at least a minimal sample
) {
    val strongest: List<DomainCompetency> get() = domains.filter { it.strong }.sortedByDescending { it.score }
    val weakest: List<DomainCompetency> get() = domains.filter { it.weak }.sortedBy { it.score }
}
