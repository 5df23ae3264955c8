package com.ixverex.grc.domain.assessment

/**
 * Complete result of scoring an assessment — per-answer grading, percentage,
 * and per-domain breakdown.
 */
data class ScoreResult(
    val graded: List<GradedAnswer>,
    val scorePercent: Int,
    val correctCount: Int,
    val totalCount: Int,
    val totalPoints: Int,
    val awardedPoints: Int,
    val domainBreakdown: Map<String, DomainBreakdown>,
    val passed: Boolean,
) {
    /**
     * Counts for one domain. percent is an Int, so any fraction is dropped or rounded before it is
     * stored.
     */
    data class DomainBreakdown(
        val domain: String,
        val correct: Int,
        val total: Int,
        val percent: Int,
    )
}
