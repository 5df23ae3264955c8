/*
 * Scores risks in two ways and supports treatment and control decisions. score clamps a 1..5
 * likelihood and impact and multiplies them into a 1..25 inherent score. It then scales that score
 * by control effectiveness and rates both figures through rate and rateDouble. quantify turns
 * frequency and loss magnitude into expectancy, an exposure figure, a stepped 0..100 score, a tier
 * and a readable explanation built with format. evaluateControl yields an effectiveness percentage
 * in the 0..100 range that score accepts, and treatmentOptions picks strategies from a residual
 * score through bandIndex; every member holds only immutable state.
 */
package com.ixverex.grc.domain.risk

import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * The risk engine.
 *
 * Two analyses are supported. Qualitative analysis scores likelihood and
 * impact on five-point scales with explicit basis descriptions, then applies
 * control effectiveness to derive a residual score. Quantitative analysis
 * computes single loss expectancy, annualised loss expectancy, a simple
 * value-at-risk style exposure figure, and a tier with full methodology.
 *
 * The heuristic VaR used here is ALE + (tail weight x loss magnitude) +
 * variance costs. It is a judgement aid rather than a statistically rigorous
 * model.
 */
object RiskEngine {

    /**
     * Result of score, holding the clamped inputs as actually used, so likelihood and impact stay
     * within 1..5 and controlEffectiveness within 0..100 even when callers pass values outside
     * those ranges.
     */
    data class RiskScore(
        val likelihood: Int,
        val impact: Int,
        val inherentScore: Int,
        val controlEffectiveness: Int,
        val residualScore: Double,
        val inherentRating: String,
        val residualRating: String,
        val exposureReductionPercent: Int,
    )

    fun score(
        likelihood: Int,
        impact: Int,
        controlEffectiveness: Int = 0,
    ): RiskScore {
        /**
         * Out-of-range inputs are clamped rather than rejected, so likelihood 0 scores as 1 and 7
         * scores as 5; the inherent score therefore always lies in 1..25.
         */
        val l = likelihood.coerceIn(1, 5)
        val i = impact.coerceIn(1, 5)
        val inherent = l * i
        val ce = controlEffectiveness.coerceIn(0, 100)
        /**
         * factor runs from 1.0 at no effectiveness down to 0.0 at 100%, so a fully effective
         * control gives a residual of 0.0, which rateDouble reports as Not rated.
         */
        val factor = 1.0 - ce / 100.0
        /**
         * Control effectiveness scales the inherent score once, so the residual equals inherent
         * x factor. For example, l=4, i=5, ce=50 gives factor 0.5 and 20 x 0.5 = 10.0, a 50%
         * reduction.
         */
        val residual = inherent * factor
        /**
         * The integer inherent score goes through rate and the fractional residual through
         * rateDouble, so 14.5 still rates High. The reduction percent is rounded from the
         * unrounded residual; inherent 12 with ce 30 gives residual 8.4 and a 30% reduction.
         */
        return RiskScore(
            likelihood = l,
            impact = i,
            inherentScore = inherent,
            controlEffectiveness = ce,
            residualScore = residual,
            inherentRating = rate(inherent),
            residualRating = rateDouble(residual),
            exposureReductionPercent = if (inherent == 0) {
                0
            } else {
                ((1 - residual / inherent) * 100).roundToInt()
            },
        )
    }

    /**
     * Maps a 1..25 score onto a rating band.
     */
    fun rate(score: Int): String = when (score) {
        in 1..4 -> "Low"
        in 5..9 -> "Moderate"
        in 10..14 -> "High"
        in 15..19 -> "Very High"
        in 20..25 -> "Extreme"
        else -> "Not rated"
    }

    /**
     * Handles fractional residuals with half-open bands, so values between integer thresholds land
     * in the lower band: 4.99 is Low and 5.0 is Moderate. Anything below 1, including 0.0, is Not
     * rated, and anything from 20 up is Extreme with no upper limit.
     */
    fun rateDouble(score: Double): String = when {
        score < 1 -> "Not rated"
        score < 5 -> "Low"
        score < 10 -> "Moderate"
        score < 15 -> "High"
        score < 20 -> "Very High"
        else -> "Extreme"
    }

    /**
     * Maps a residual onto six bands, 0..5, which treatmentOptions uses. Its cut points differ
     * from rateDouble below 5, so 4.5 is band 1 while 3.0 and 0.0 are band 0.
     */
    fun bandIndex(score: Double): Int = when {
        score < 4 -> 0
        score < 5 -> 1
        score < 10 -> 2
        score < 15 -> 3
        score < 20 -> 4
        else -> 5
    }

    // -- Quantitative ---------------------------------------------------------

    data class QuantitativeEstimate(
        val eventFrequency: Double,
        val lossMagnitude: Double,
        val singleLossExpectancy: Double,
        val annualizedLossExpectancy: Double,
        val valueAtRisk: Double,
        val ale: Double,
        /** ALE mapped onto a 0..100 score. */
        val riskScore: Double,
        val tier: String,
        val explanation: String,
    )

    /**
     * Calculates the quantitative risk estimate.
     *
     * @param confidencePct the confidence level used for the tail exposure
     *   weighting, as a whole percentage.
     * @param varCost optional variance cost added to the exposure.
     */
    fun quantify(
        eventFrequency: Double,
        lossMagnitude: Double,
        confidencePct: Int = 80,
        varCost: Double = 0.0,
    ): QuantitativeEstimate {
        /**
         * Negative frequency or magnitude is floored at zero. If either is zero, valueAtRisk below
         * is forced to 0.0, and varCost is ignored.
         */
        val frequency = eventFrequency.coerceAtLeast(0.0)
        val magnitude = lossMagnitude.coerceAtLeast(0.0)
        /**
         * sle is frequency times magnitude and ale takes the same value, so both result fields and
         * the explanation report one figure; 0.5 events a year at 200,000 gives 100,000 for each.
         */
        val sle = frequency * magnitude
        val ale = sle
        /**
         * Confidence is clamped to 1..99 before use, so the tail weight lies between 0.01 and
         * 0.99. At 80% the weight is about 0.2, which adds roughly 40,000 tail exposure for a
         * 200,000 magnitude.
         */
        val tailWeight = 1.0 - (confidencePct.coerceIn(1, 99) / 100.0)
        val valueAtRisk = if (frequency == 0.0 || magnitude == 0.0) 0.0 else
            ale + magnitude * tailWeight + varCost

        /**
         * The score steps on ALE thresholds, and each bound is inclusive: 100,000 scores 15 while
         * 100,001 scores 30. There is no interpolation within a step.
         */
        val score = when {
            ale <= 10_000 -> 5
            ale <= 100_000 -> 15
            ale <= 500_000 -> 30
            ale <= 2_000_000 -> 50
            ale <= 10_000_000 -> 70
            else -> 90
        }
        /**
         * Tiers follow the stepped score, so the six possible score values yield five tiers and
         * both 70 and 90 become Critical; a score of 15 gives Minor.
         */
        val tier = when {
            score < 10 -> "Trivial"
            score < 30 -> "Minor"
            score < 50 -> "Moderate"
            score < 70 -> "Significant"
            else -> "Critical"
        }

        /**
         * The explanation prints confidencePct as passed, before clamping. Every figure goes
         * through format, so 100,000 appears as 100K.
         */
        val explanation = buildString {
            append("Single loss expectancy = annual event frequency x loss magnitude = ")
            append("${format(frequency)} x ${format(magnitude)} = ${format(sle)}.\n")
            append("Annualised loss expectancy (ALE) = ${format(ale)}.\n")
            append("Value at risk at ${confidencePct}% confidence = ALE + tail exposure ")
            append("(${format(magnitude * tailWeight)}) + variance cost (${format(varCost)}) = ${format(valueAtRisk)}.\n")
            append("Tier: $tier. Treat this as an order-of-magnitude judgement and ")
            append("challenge the inputs with the risk owner.")
        }

        return QuantitativeEstimate(
            eventFrequency = frequency,
            lossMagnitude = magnitude,
            singleLossExpectancy = sle,
            annualizedLossExpectancy = ale,
            valueAtRisk = valueAtRisk,
            ale = ale,
            riskScore = score.toDouble(),
            tier = tier,
            explanation = explanation,
        )
    }

    fun format(value: Double): String = when {
        // Large values are scaled and shown to one decimal with a trailing .0 removed: 2,000,000
        // becomes 2M, 1,500,000 becomes 1.5M and 2,500 becomes 2.5K. Locale.US fixes the comma
        // grouping and dot decimal whatever the default locale is.
        value >= 1_000_000 -> "${"%,.1f".format(Locale.US, value / 1_000_000).removeSuffix(".0")}M"
        value >= 1_000 -> "${"%,.1f".format(Locale.US, value / 1_000).removeSuffix(".0")}K"
        // Values under 1,000, negatives included, print as grouped integers when whole and
        // otherwise with two decimals, so 250.0 gives 250 and 0.25 gives 0.25.
        value == value.toLong().toDouble() -> "%,d".format(Locale.US, value.toLong())
        else -> "%.2f".format(Locale.US, value)
    }

    // -- Treatment ------------------------------------------------------------

    enum class TreatmentStrategy(val label: String, val guidance: String) {
        /**
         * Each strategy pairs a display label with guidance text, and treatmentOptions returns
         * these constants in a band-specific order.
         */
        MITIGATE(
            "Mitigate",
            "Reduce likelihood or impact through additional or improved controls.",
        ),
        TRANSFER(
            "Transfer",
            "Shift financial consequence through insurance, indemnities or contractual risk transfer.",
        ),
        AVOID(
            "Avoid",
            "Remove the activity or exposure entirely, or change the design so the risk cannot arise.",
        ),
        ACCEPT(
            "Accept",
            "Take the risk consciously within the stated appetite, with a named owner and a review date.",
        ),
        ESCALATE(
            "Escalate",
            "Outside the delegated authority of the risk owner; requires an executive decision and recorded rationale.",
        ),
    }

    /**
     * Suggests treatment options appropriate to the residual band.
     */
    fun treatmentOptions(residualScore: Double): List<TreatmentStrategy> = when (bandIndex(residualScore)) {
        // Bands 0 and 1 share one list. The lists differ in order as well as membership, so ACCEPT
        // leads only in the lowest bands and AVOID leads only in band 5, a residual of 20 or more.
        0, 1 -> listOf(
            TreatmentStrategy.ACCEPT,
            TreatmentStrategy.MITIGATE,
            TreatmentStrategy.TRANSFER,
        )
        2 -> listOf(
            TreatmentStrategy.MITIGATE,
            TreatmentStrategy.ACCEPT,
            TreatmentStrategy.TRANSFER,
            TreatmentStrategy.AVOID,
        )
        3 -> listOf(
            TreatmentStrategy.MITIGATE,
            TreatmentStrategy.AVOID,
            TreatmentStrategy.ESCALATE,
            TreatmentStrategy.TRANSFER,
        )
        4 -> listOf(
            TreatmentStrategy.MITIGATE,
            TreatmentStrategy.AVOID,
            TreatmentStrategy.ESCALATE,
        )
        else -> listOf(
            TreatmentStrategy.AVOID,
            TreatmentStrategy.ESCALATE,
            TreatmentStrategy.MITIGATE,
        )
    }

    // -- Control effectiveness ------------------------------------------------

    data class ControlEvaluation(
        val designEffective: Boolean,
        val operatingEffective: Boolean,
        val maturityLevel: Int,
        val effectivenessPercent: Int,
        val finding: String,
    )

    /**
     * Derives a control's effectiveness percent from its maturity and two pass/fail tests, plus a
     * finding text chosen by which tests failed.
     */
    fun evaluateControl(
        designEffective: Boolean,
        operatingEffective: Boolean,
        maturityLevel: Int,
    ): ControlEvaluation {
        val maturity = maturityLevel.coerceIn(1, 5)
        /**
         * Maturity outside 1..5 is clamped first, so 0 or a negative value falls to the base of 20
         * and anything above 5 uses 95.
         */
        val base = when (maturity) {
            5 -> 95
            4 -> 85
            3 -> 70
            2 -> 45
            else -> 20
        }
        var effectiveness = base
        /**
         * Failures compound by multiplication, with truncation after each step. Maturity 4 starts
         * at 85, a design failure gives 42, and an added operating failure gives 25; maturity 1
         * with both tests failing gives 6.
         */
        if (!designEffective) effectiveness = (effectiveness * 0.5).toInt()
        if (!operatingEffective) effectiveness = (effectiveness * 0.6).toInt()
        effectiveness = effectiveness.coerceIn(0, 100)
        /**
         * The both-failed case is checked first, because either single-failure branch would
         * otherwise match it.
         */
        val finding = when {
            !designEffective && !operatingEffective ->
                "The control does not address the risk by design and is not operating. Treat the underlying risk as unmitigated."
            !designEffective ->
                "The control does not address the risk by design, so partial operation does not reduce exposure. Redesign before relying on it."
            !operatingEffective ->
                "The control is properly designed but is not operating consistently. Remediate the operating failure and re-test."
            else -> "The control is designed for the risk and is operating as intended. Evidence should be refreshed on the defined cycle."
        }
        return ControlEvaluation(
            designEffective = designEffective,
            operatingEffective = operatingEffective,
            maturityLevel = maturity,
            effectivenessPercent = effectiveness,
            finding = finding,
        )
    }

    // -- Compound growth ------------------------------------------------------

    /**
     * Value of a principal after compounding at the given rate for a number
     * of periods.
     */
    fun compoundGrowth(principal: Double, rate: Double, periods: Int): Double =
        principal * (1 + rate).pow(periods)

    // -- Labels ---------------------------------------------------------------

    /** Five-point likelihood anchors with concrete basis descriptions. */
    val likelihoodLabels: List<Pair<String, String>> = listOf(
        "Rare" to "Not expected to occur in the life of the organisation",
        "Unlikely" to "Could occur, but not expected",
        "Possible" to "Might occur during normal operating periods",
        "Likely" to "Expected to occur during normal operating periods",
        "Almost certain" to "Expected to occur more often than not",
    )

    /** Five-point impact anchors with concrete basis descriptions. */
    val impactLabels: List<Pair<String, String>> = listOf(
        "Negligible" to "Immaterial loss; no customer, regulatory or reputational consequence",
        "Minor" to "Limited loss; local remediation; no regulatory notification",
        "Moderate" to "Material financial loss; customer impact; possible supervisory interest",
        "Major" to "Significant financial loss; reportable incident; material regulatory action",
        "Severe" to "Existential or near-existential loss; licence or trust impact",
    )
}
