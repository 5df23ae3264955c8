/*
 * Drives the domain engines with hand-built inputs and checks exact numbers: grading of every
 * question type, attempt scoring with its domain breakdown, competency scores per domain, spaced
 * repetition intervals and the daily revision list, and the risk engine's scores, ratings,
 * treatment order, control rating and loss figures. No Android or database is involved; each
 * engine is created or called directly.
 */
package com.ixverex.grc.domain

import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.data.content.MatchPair
import com.ixverex.grc.data.content.NumericAnswer
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionOption
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.data.local.entity.AssessmentResponseEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.AssessmentEngine
import com.ixverex.grc.domain.competency.CompetencyBand
import com.ixverex.grc.domain.competency.CompetencyDomain
import com.ixverex.grc.domain.competency.CompetencyEngine
import com.ixverex.grc.domain.risk.RiskEngine
import com.ixverex.grc.domain.srs.SpacedRepetitionScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DomainEnginesTest {
    private val engine = AssessmentEngine()

    /**
     * One question serves every type: fields a type does not use are simply present, each question
     * is worth 4 points, and MULTIPLE_SELECT alone has two right options, a and c.
     */
    private fun question(type: QuestionType) = Question(
        id = type.name, domain = "AUDIT", topic = "t", type = type, stem = "?", points = 4,
        options = listOf(QuestionOption("a", "A"), QuestionOption("b", "B"), QuestionOption("c", "C")),
        correctOptionIds = if (type == QuestionType.MULTIPLE_SELECT) listOf("a", "c") else listOf("a"),
        numericAnswer = NumericAnswer(expected = 12.0, tolerance = 0.5),
        matchPairs = listOf(MatchPair("1", "Firewall", "Preventive"), MatchPair("2", "Log review", "Detective")),
    )

    /** A right and a wrong answer for every question type, as the runner builds them. */
    private fun answers(q: Question): Pair<Answer, Answer> = when (q.type) {
        // Expected 12 with tolerance 0.5: 12.4 lies inside the band, 13.0 outside it.
        QuestionType.RISK_CALCULATION -> Answer(q.id, numericResponse = 12.4) to Answer(q.id, numericResponse = 13.0)
        // The wrong mapping gets one of two pairs right, so it earns half the points.
        QuestionType.MATCH_CONTROL ->
            Answer(q.id, matchMapping = mapOf("1" to "Preventive", "2" to "Detective")) to
                Answer(q.id, matchMapping = mapOf("1" to "Preventive", "2" to "Preventive"))
        // Any free text counts as right and an answer with none as wrong.
        QuestionType.SHORT_ANSWER, QuestionType.PRACTICAL_ASSIGNMENT -> Answer(q.id, freeText = "An answer") to Answer(q.id)
        else -> Answer(q.id, q.correctOptionIds.reversed()) to Answer(q.id, listOf("a", "b"))
    }

    @Test
    fun gradesEachQuestionTypeRightAndWrong() {
        for (type in QuestionType.entries) {
            val q = question(type)
            val (right, wrong) = answers(q)
            assertEquals(type.name, 4, engine.grade(q, right).awardedPoints)
            assertTrue(type.name, engine.grade(q, right).correct)
            val graded = engine.grade(q, wrong)
            // Partial credit applies only to MATCH_CONTROL, 2 of 4 points for one of two pairs;
            // every other wrong answer gets 0.
            val expected = if (type == QuestionType.MATCH_CONTROL) 2 else 0
            assertEquals(type.name, expected, graded.awardedPoints)
            assertFalse(type.name, graded.correct)
        }
        // Choosing only one of the two right options is not correct.
        assertFalse(engine.grade(question(QuestionType.MULTIPLE_SELECT), Answer("x", listOf("a"))).correct)
        // A risk calculation with no numeric response is not correct.
        assertFalse(engine.grade(question(QuestionType.RISK_CALCULATION), Answer("x")).correct)
        // A null answer is graded with the fixed feedback text.
        assertEquals("Not answered.", engine.grade(question(QuestionType.SCENARIO), null).feedback)
    }

    @Test
    fun scoreTruncatesPercentAndBreaksDownByDomain() {
        val qs = listOf(QuestionType.MULTIPLE_CHOICE, QuestionType.TRUE_FALSE, QuestionType.SCENARIO).map(::question)
        // Two of three answers are right: 8 of 12 points is 66.67%, truncated to 66, which misses
        // a pass mark of 67.
        val result = engine.score(qs, listOf(answers(qs[0]).first, answers(qs[1]).first, answers(qs[2]).second), passMark = 67)
        assertEquals(66, result.scorePercent)
        assertFalse(result.passed)
        // All three questions are in AUDIT, so the breakdown holds them under that one domain.
        assertEquals(2, result.domainBreakdown.getValue("AUDIT").correct)
        assertEquals(12 to 8, result.totalPoints to result.awardedPoints)
    }

    @Test
    fun competencyCoversEveryDomainWeightsDifficultyAndFlagsWeakness() {
        val now = System.currentTimeMillis()
        fun response(i: Int, domain: String, correct: Boolean) =
            AssessmentResponseEntity(attemptId = 1, questionId = "q$i", domain = domain, difficulty = "BEGINNER",
                selectedOptionIds = "", correct = correct, answeredAt = now)
        // Ten right AUDIT answers and six wrong PRIVACY answers, all at BEGINNER difficulty and
        // answered now.
        val responses = (0 until 10).map { response(it, "AUDIT", true) } + (10 until 16).map { response(it, "PRIVACY", false) }
        val snapshot = CompetencyEngine().compute(responses, emptyList(), emptyMap())
        // Domains with no responses still appear, so the snapshot has one entry per
        // CompetencyDomain.
        assertEquals(CompetencyDomain.entries.size, snapshot.domains.size)
        val audit = snapshot.domains.single { it.domain == CompetencyDomain.AUDIT }
        val privacy = snapshot.domains.single { it.domain == CompetencyDomain.PRIVACY }
        // Perfect accuracy at beginner difficulty gives a score of 90, not 100.
        assertEquals(100 to 90, audit.accuracy to audit.score)
        assertTrue(audit.strong)
        assertTrue(privacy.weak && privacy.score == 15)
        assertEquals(16, snapshot.totalQuestionsAnswered)
        // A score of 0 falls in the first band.
        assertEquals(CompetencyBand.entries.first(), CompetencyEngine().bandFor(0))
    }

    @Test
    fun spacedRepetitionSchedulesAndBuildsTheRevisionList() {
        val scheduler = SpacedRepetitionScheduler()
        val day = SpacedRepetitionScheduler.ONE_DAY
        val stat = QuestionStatEntity("q", "AUDIT", "t")
        // Right answers at streaks 0, 1 and 2 give intervals of 1, 3 and 7 days; at streak 5 with
        // a 10-day interval the next is 25 days.
        assertEquals(1, scheduler.schedule(stat, true, now = 0).intervalDays)
        assertEquals(3, scheduler.schedule(stat.copy(streak = 1), true, now = 0).intervalDays)
        assertEquals(7, scheduler.schedule(stat.copy(streak = 2), true, now = 0).intervalDays)
        assertEquals(25, scheduler.schedule(stat.copy(streak = 5, intervalDays = 10), true, now = 0).intervalDays)
        // A wrong answer sets the next review one day ahead and the ease factor to 2.3.
        val wrong = scheduler.schedule(stat, false, now = 0)
        assertEquals(day to 2.3, wrong.nextReviewAt to wrong.easeFactor)

        val due = stat.copy(questionId = "due", nextReviewAt = 5)
        val missed = stat.copy(questionId = "missed", lastResultCorrect = false)
        val later = stat.copy(questionId = "later", nextReviewAt = 10 * day, wrongCount = 1, seenCount = 2)
        val fine = stat.copy(questionId = "fine", nextReviewAt = 10 * day)
        // With now one day in: due is due because 5 is before now, missed was last answered wrong,
        // later is not due but has a wrong answer, and fine is none of these so it is left out;
        // the result order is due, missed, later whatever the input order.
        assertEquals(listOf("due", "missed", "later"), scheduler.dailyRevisionList(listOf(fine, later, missed, due), now = day).map { it.questionId })
    }

    @Test
    fun riskEngineScoresRatesQuantifiesAndAdvises() {
        // Likelihood 9 and impact 4 give 20 rather than 36, so the raw product is not used as is;
        // 50% control effectiveness halves it to a residual of 10.
        val score = RiskEngine.score(likelihood = 9, impact = 4, controlEffectiveness = 50)
        assertEquals(20, score.inherentScore)
        assertEquals(10.0, score.residualScore, 1e-9)
        assertEquals("Extreme" to "High", score.inherentRating to score.residualRating)
        assertEquals(50, score.exposureReductionPercent)
        // Boundary scores and their ratings; 0 is Not rated.
        assertEquals(listOf("Low", "Moderate", "High", "Very High", "Extreme", "Not rated"), listOf(1, 5, 10, 15, 25, 0).map(RiskEngine::rate))
        // A high score of 22 lists AVOID first and a low one of 2 lists ACCEPT first.
        assertEquals(RiskEngine.TreatmentStrategy.AVOID, RiskEngine.treatmentOptions(22.0).first())
        assertEquals(RiskEngine.TreatmentStrategy.ACCEPT, RiskEngine.treatmentOptions(2.0).first())
        // Design and operation both ineffective rate the control at 25% at maturity 4.
        val control = RiskEngine.evaluateControl(designEffective = false, operatingEffective = false, maturityLevel = 4)
        assertEquals(25, control.effectivenessPercent)
        // Half an event a year at a 200,000 loss gives an annual loss expectancy of 100,000; value
        // at risk is expected at 150,000.
        val estimate = RiskEngine.quantify(eventFrequency = 0.5, lossMagnitude = 200_000.0, varCost = 10_000.0)
        assertEquals(100_000.0 to 150_000.0, estimate.annualizedLossExpectancy to estimate.valueAtRisk)
        assertEquals("Minor", estimate.tier)
        // Zero frequency gives zero value at risk.
        assertEquals(0.0, RiskEngine.quantify(0.0, 200_000.0, varCost = 10_000.0).valueAtRisk, 1e-9)
        // 100 growing 10% a year for two years: 100 × 1.1 × 1.1 = 121.
        assertEquals(121.0, RiskEngine.compoundGrowth(100.0, 0.1, 2), 1e-9)
    }
}
