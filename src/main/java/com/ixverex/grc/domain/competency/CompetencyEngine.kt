/*
 * Turns stored assessment responses, per-question stats and optional practical scores into a
 * CompetencySnapshot with per-domain scores, bands and confidence plus an overall score. compute
 * visits every CompetencyDomain entry and blends difficulty-weighted accuracy with an answer-count
 * breadth term. It scales that blend by a recency factor and then adds a practical boost. The
 * overall score averages the domain scores and mixes in the share of domains with at least five
 * answers. The engine keeps no state between calls.
 */
package com.ixverex.grc.domain.competency

import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.local.entity.AssessmentResponseEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity

/**
 * The adaptive competency engine.
 *
 * Scoring properties:
 *  • Coverage-weighted — the overall score blends in the share of domains
 *    with a minimal sample, and each domain score includes a breadth term.
 *  • Recent-performance-weighted — older responses lower the recency factor.
 *  • Difficulty-weighted — an Expert hit is worth more than a Beginner hit.
 */
class CompetencyEngine {

    fun compute(
        responses: List<AssessmentResponseEntity>,
        stats: List<QuestionStatEntity>,
        questionsById: Map<String, Question>,
        practicalScores: Map<String, Int> = emptyMap(), // domain id -> 0..100 practical score
    ): CompetencySnapshot {
        val byDomain = responses.groupBy { it.domain }
        val statsByDomain = stats.groupBy { it.domain }

        // Domains with no responses still get an entry; recency and breadth are 0, so their score
        // is only the practical boost, e.g. practical 50 gives 6.
        val domainScores = CompetencyDomain.entries.map { domain ->
            val rs = byDomain[domain.id].orEmpty()
            val ds = statsByDomain[domain.id].orEmpty()
            val answered = rs.size
            val correct = rs.count { it.correct }

            // Difficulty-weighted accuracy.
            var weighted = 0.0
            var weightTotal = 0.0
            rs.forEach { r ->
                val q = questionsById[r.questionId]
                // Responses whose question id is missing from questionsById weigh 1.0. Example:
                // one correct Expert and one wrong Beginner give 1.6 / 2.4 ≈ 0.67 weighted
                // accuracy, against 50% raw.
                val w = when (q?.difficulty) {
                    Difficulty.EXPERT -> 1.6
                    Difficulty.ADVANCED -> 1.3
                    Difficulty.INTERMEDIATE -> 1.0
                    Difficulty.BEGINNER -> 0.8
                    null -> 1.0
                }
                weightTotal += w
                if (r.correct) weighted += w
            }
            val accuracy = if (weightTotal == 0.0) 0.0 else weighted / weightTotal

            // Recency factor: average age of responses → decay factor 0.7..1.0 (0.0 with no responses).
            val now = System.currentTimeMillis()
            val recency = if (rs.isEmpty()) 0.0 else {
                // Age is the millisecond gap between now and answeredAt, converted to days.
                val avgAgeDays = rs.map { now - it.answeredAt }.average() / (1000.0 * 60 * 60 * 24)
                when {
                    avgAgeDays <= 30.0  -> 1.0
                    avgAgeDays <= 90.0  -> 0.9
                    avgAgeDays <= 180.0 -> 0.8
                    else                -> 0.7
                }
            }

            // Coverage breadth: based on the number of answered questions.
            val breadth = when {
                answered >= 40 -> 1.0
                answered >= 20 -> 0.85
                answered >= 10 -> 0.7
                answered >= 5  -> 0.5
                answered >  0  -> 0.3
                else           -> 0.0
            }

            // Practical experience as a 12% boost ceiling.
            val practical = practicalScores[domain.id]?.let { it / 100.0 } ?: 0.0
            val practicalBoost = practical * 0.12

            // Final blend.
            val blended = (accuracy * 0.7 + breadth * 0.3) * recency + practicalBoost
            // toInt truncates, so 0.7935 becomes 79; the boost can push blended up to 1.12, which
            // is clamped to 100.
            val score = (blended * 100).toInt().coerceIn(0, 100)

            // Unweighted percentage with integer division, reported alongside the weighted score.
            val rawAccuracy = if (answered == 0) 0 else (correct * 100 / answered)
            // Confidence is data coverage, not a fixed promise.
            val uniqueQs = ds.size
            val confidence = computeConfidence(answered, uniqueQs, recency)

            DomainCompetency(
                domain = domain,
                score = score,
                band = bandFor(score),
                questionsAnswered = answered,
                accuracy = rawAccuracy,
                confidence = confidence,
                strong = answered >= 10 && score >= 70,
                weak = answered >= 5 && score < 55,
            )
        }

        // Overall: domains weighted equally, blended with coverage.
        val avgScore = domainScores.sumOf { it.score } / domainScores.size
        val coverage = coverageBonus(domainScores)
        // Example: average 60 and coverage 50 give 51 + 7.5 = 58.5, truncated to 58.
        val overall = (avgScore * 0.85 + coverage * 0.15).toInt().coerceIn(0, 100)

        return CompetencySnapshot(
            domains = domainScores,
            overall = overall,
            overallBand = bandFor(overall),
            totalQuestionsAnswered = responses.size,
            coverage = coverage,
        )
    }

    /**
     * Example: 15 answered, 30 seen, recency 0.9 give (0.5 * 0.6 + 0.5 * 0.4) * 0.9 * 100 = 45.
     */
    private fun computeConfidence(answered: Int, seen: Int, recency: Double): Int {
        val coverage = (answered / 30.0).coerceAtMost(1.0)
        val breadthOfDeck = (seen / 60.0).coerceAtMost(1.0)
        return ((coverage * 0.6 + breadthOfDeck * 0.4) * recency * 100).toInt().coerceIn(0, 100)
    }

    private fun coverageBonus(domains: List<DomainCompetency>): Int {
        if (domains.isEmpty()) return 0
        val covered = domains.count { it.questionsAnswered >= 5 }
        // Example: 3 of 8 domains with at least five answers give 300 / 8 = 37 after integer
        // division.
        return covered * 100 / domains.size
    }

    /**
     * Picks the last entry whose minScore the score reaches, so it relies on bands being declared
     * in ascending minScore order; last throws if no band qualifies.
     */
    fun bandFor(score: Int): CompetencyBand =
        CompetencyBand.entries.last { score >= it.minScore }

    /**
     * The when covers every band without an else, so adding a band requires a new statement here.
     */
    fun readinessStatement(snapshot: CompetencySnapshot): String = when (snapshot.overallBand) {
        CompetencyBand.NOVICE -> "Foundational stage. You can recognise GRC terminology, but decisions still need close supervision. Complete the first two weeks of the accelerator and re-assess."
        CompetencyBand.DEVELOPING -> "Developing analyst stage. You understand the frameworks and can support risk and compliance activities. Focus on the practical exercises to turn knowledge into repeatable method."
        CompetencyBand.PROFICIENT -> "Practitioner stage. You can run risk assessments, control reviews and audit support independently. Next, work on the leadership scenarios where judgement, not process, is the differentiator."
        CompetencyBand.ADVANCED -> "Senior practitioner stage. You can design control frameworks and lead assurance activity. Extend into operating-model design, executive reporting and examination management."
        CompetencyBand.EXPERT -> "Enterprise GRC lead stage on the evidence available. Validate by running the capstone simulations under time pressure and seeking review from a practising GRC leader."
    }
}
