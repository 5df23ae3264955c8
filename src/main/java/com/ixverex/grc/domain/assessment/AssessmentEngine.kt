/*
 * Grades learner answers and builds randomised exams from a question bank. score keys answers by
 * question id and passes each question to grade. grade sends it by type to option, numeric, match
 * or open-ended grading, and score then totals points, a percentage, correct counts and per-domain
 * counts. buildExam shuffles the pool with a seeded Random and fills a quota per difficulty. It
 * then tops up or trims the selection to the requested count and shuffles again. The class keeps
 * no fields, so each call depends only on its arguments.
 */
package com.ixverex.grc.domain.assessment

import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionType
import kotlin.math.abs
import kotlin.random.Random

/**
 * The assessment engine. Pure domain logic with no Android dependencies. Implements:
 *  • grading for every question type (auto-graded objective types, proportional partial credit for matching)
 *  • per-domain score breakdown
 *  • difficulty-proportional randomised exam generation
 *  • seeded, non-repeating question selection
 */
class AssessmentEngine {

    // ---------------------------------------------------------------------------------------
    // GRADING
    // ---------------------------------------------------------------------------------------

    fun score(questions: List<Question>, answers: List<Answer>, passMark: Int = 70): ScoreResult {
        // associateBy keeps the last answer when two share a question id. Answers whose id matches
        // no question are ignored.
        val answerMap = answers.associateBy { it.questionId }
        val graded = questions.map { q -> grade(q, answerMap[q.id]) }

        val maxPoints = graded.sumOf { it.maxPoints }
        val score = graded.sumOf { it.awardedPoints }
        // The percentage is based on points, not on correct counts, and truncates. For example, 7
        // of 9 points gives 77.7, which becomes 77. With no questions or zero total points it is
        // 0, which fails any positive passMark.
        val percent = if (maxPoints == 0) 0 else ((score * 100f) / maxPoints).toInt()
        val correct = graded.count { it.correct }

        // Domain figures count fully correct answers only, so partial match credit does not raise
        // them. Integer division truncates, so 2 of 3 gives 66.
        val byDomain = graded.groupBy { it.question.domain }.mapValues { (domain, list) ->
            val total = list.size
            val c = list.count { it.correct }
            ScoreResult.DomainBreakdown(domain, c, total, if (total == 0) 0 else (c * 100) / total)
        }

        return ScoreResult(
            graded,
            percent,
            correct,
            graded.size,
            maxPoints,
            score,
            byDomain,
            percent >= passMark,
        )
    }

    /** Grade a single answer and explain why the chosen option was stronger or weaker. */
    fun grade(question: Question, answer: Answer?): GradedAnswer {
        // An unanswered question is graded against an empty Answer for the same id. Its points
        // still count toward the maximum, so skipping a question lowers the percentage.
        val a = answer ?: return GradedAnswer(
            question, Answer(question.id), false, 0, question.points, "Not answered.",
        )

        // The when has no else branch, so it must cover every QuestionType value. Adding a type
        // will not compile until it gets a branch here.
        return when (question.type) {
            QuestionType.MULTIPLE_CHOICE,
            QuestionType.TRUE_FALSE,
            QuestionType.MULTIPLE_SELECT,
            QuestionType.SCENARIO,
            QuestionType.EVIDENCE_IDENTIFICATION,
            QuestionType.COMPLIANCE_GAP,
            QuestionType.PRIORITISE_REMEDIATION,
            QuestionType.MANAGEMENT_DECISION -> gradeOption(question, a)

            QuestionType.RISK_CALCULATION -> gradeNumeric(question, a)
            QuestionType.MATCH_CONTROL -> gradeMatch(question, a)

            // Open-ended: the learner compares against a model answer; any non-blank response
            // gets full credit and counts as correct.
            QuestionType.SHORT_ANSWER, QuestionType.PRACTICAL_ASSIGNMENT -> GradedAnswer(
                question, a, a.freeText.isNotBlank(),
                if (a.freeText.isBlank()) 0 else question.points,
                question.points,
                if (a.freeText.isBlank())
                    "No response recorded."
                else
                    "Response recorded. Compare your answer against the model answer below.",
            )
        }
    }

    private fun gradeOption(q: Question, a: Answer): GradedAnswer {
        // Sorting both lists makes option order irrelevant, so [b, a] equals [a, b]. Because lists
        // are compared, a repeated selected id makes the answer wrong.
        val correctIds = q.correctOptionIds.sorted()
        val given = a.selectedOptionIds.sorted()
        val correct = correctIds == given

        val feedback = buildString {
            append(q.explanation)
            if (!correct) {
                // Explain the wrongly chosen options, then list the ones that were missed.
                val missed = correctIds.filterNot { given.contains(it) }
                val wrong = given.filterNot { correctIds.contains(it) }
                if (wrong.isNotEmpty()) {
                    append("\n\nWhy your selection is weaker:")
                    wrong.forEach { id ->
                        val opt = q.options.find { it.id == id }
                        // A whyOthersWrong entry takes precedence over the option's own rationale.
                        // Blank reasons are skipped, and an id with no matching option is printed
                        // as the raw id.
                        val why = q.whyOthersWrong[id] ?: opt?.rationale
                        if (!why.isNullOrBlank()) append("\n- ${opt?.text ?: id}: $why")
                    }
                }
                if (missed.isNotEmpty()) {
                    append("\n\nWhat the stronger answer was:")
                    missed.forEach { id ->
                        q.options.find { it.id == id }?.let { append("\n- ${it.text}") }
                    }
                }
            }
        }
        // Option questions are all-or-nothing: there is no partial credit for selecting some of
        // the correct options.
        return GradedAnswer(q, a, correct, if (correct) q.points else 0, q.points, feedback)
    }

    private fun gradeNumeric(q: Question, a: Answer): GradedAnswer {
        val n = q.numericAnswer
        val user = a.numericResponse
        // A question without a numeric spec, or an answer without a number, scores zero.
        if (n == null || user == null) return GradedAnswer(q, a, false, 0, q.points, "No calculation supplied.")
        // The tolerance is floored at 0.0001, so a zero or negative tolerance still absorbs
        // floating-point rounding. With expected 12.5 and tolerance 0.5, any answer from 12.0 to
        // 13.0 is accepted.
        val correct = abs(user - n.expected) <= n.tolerance.coerceAtLeast(0.0001)

        val feedback = buildString {
            append(if (correct) "Correct. " else "Not quite. ")
            if (n.formula.isNotBlank()) append("Method: ${n.formula}\n")
            append("Expected: ${formatNumber(n.expected)}" + if (n.unit.isNotBlank()) " ${n.unit}" else "")
            if (!correct) append("\nYour answer: ${formatNumber(user)}")
            if (n.workedExample.isNotBlank()) append("\n\nWorked example:\n${n.workedExample}")
            if (q.explanation.isNotBlank()) append("\n\n${q.explanation}")
        }
        return GradedAnswer(q, a, correct, if (correct) q.points else 0, q.points, feedback)
    }

    private fun gradeMatch(q: Question, a: Answer): GradedAnswer {
        val expected: Map<String, String> = q.matchPairs.associate { it.leftId to it.right }
        val given = a.matchMapping
        val total = expected.size
        // Keys in the learner's mapping that are not expected are ignored. If leftIds repeat,
        // associate keeps the last pair, so total counts distinct left ids, while the feedback
        // loop below lists every pair.
        val correctCount = expected.count { (leftId, right) -> given[leftId] == right }
        val correct = correctCount == total && total > 0

        val feedback = buildString {
            append("Matched $correctCount of $total items correctly.\n\n")
            q.matchPairs.forEach { pair ->
                val ok = given[pair.leftId] == pair.right
                append("- ${pair.left} -> ${pair.right} (${if (ok) "correct" else "incorrect"})")
                if (pair.note.isNotBlank()) append(": ${pair.note}")
                append("\n")
            }
            if (q.explanation.isNotBlank()) append("\n${q.explanation}")
        }
        // Partial credit truncates toward zero. For example, 2 of 3 matches on a 5-point question
        // gives 3.33, which becomes 3. An empty pair list awards 0 and is never correct.
        val awarded = when {
            total == 0 -> 0
            correct -> q.points
            else -> ((correctCount.toDouble() / total) * q.points).toInt()   // weighted partial credit
        }
        return GradedAnswer(q, a, correct, awarded, q.points, feedback)
    }

    /**
     * Whole numbers print without a decimal point, so 12.0 shows as "12"; other values show two
     * decimals in the default locale.
     */
    private fun formatNumber(v: Double): String =
        if (v == v.toLong().toDouble()) v.toLong().toString() else "%.2f".format(v)

    // ---------------------------------------------------------------------------------------
    // EXAM GENERATION
    // ---------------------------------------------------------------------------------------

    /**
     * Builds a difficulty-proportional, non-repeating exam from the bank. The default mix targets:
     *   20% Beginner, 40% Intermediate, 30% Advanced, 10% Expert (overridable).
     * A seeded [seed] gives a repeatable order; pass a fresh seed for variety per attempt.
     */
    fun buildExam(
        pool: List<Question>,
        count: Int,
        seed: Long = System.nanoTime(),
        difficultyMix: Map<Difficulty, Double> = defaultMix(count),
    ): List<Question> {
        if (pool.isEmpty() || count <= 0) return emptyList()
        val rng = Random(seed)
        // The pool is shuffled once up front, so both the difficulty buckets and the top-up follow
        // the seed. The same seed and the same pool give the same exam.
        val shuffled = pool.shuffled(rng)
        val selected = mutableListOf<Question>()
        val used = mutableSetOf<String>()

        // Quotas are filled in the map's iteration order, which for mapOf is insertion order.
        // Questions taken for one difficulty are skipped by later ones through used.
        for ((difficulty, weight) in difficultyMix) {
            // Any positive weight gets at least one question. With count 3 and the default mix,
            // the quotas become 1, 1, 1, 1, which is 4 in total; the excess is trimmed below. A
            // bucket with fewer questions than its quota yields what it has.
            val want = (count * weight).toInt().coerceAtLeast(if (weight > 0) 1 else 0)
            val bucket = shuffled.filter { it.difficulty == difficulty && it.id !in used }
            val take = bucket.take(want)
            take.forEach { selected.add(it); used.add(it.id) }
        }
        // Top up from anything remaining so the exam always reaches the requested size.
        if (selected.size < count) {
            // The top-up draws from any difficulty. The exam can still be shorter than count when
            // the pool holds fewer distinct questions.
            val remaining = shuffled.filter { it.id !in used }
            for (q in remaining.take(count - selected.size)) { selected.add(q); used.add(q.id) }
        }
        // If the mix over-selected, trim to size while keeping the mix shape.
        return if (selected.size > count) {
            // Trimming reapplies the same quotas to the selected questions. When the floors push
            // the quota total past count, the final take cuts the extra at random.
            val byDiff = selected.groupBy { it.difficulty }.toMutableMap()
            val trimmed = mutableListOf<Question>()
            for ((d, weight) in difficultyMix) {
                val want = (count * weight).toInt().coerceAtLeast(if (weight > 0) 1 else 0)
                val rest = byDiff[d].orEmpty().shuffled(rng)
                trimmed.addAll(rest.take(want.coerceAtMost(rest.size)))
                byDiff[d] = rest.drop(want.coerceAtMost(rest.size))
            }
            // Leftover questions from any difficulty fill whatever the quotas did not.
            if (trimmed.size < count) trimmed.addAll((byDiff.values.flatten().shuffled(rng)).take(count - trimmed.size))
            trimmed.shuffled(rng).take(count)
        } else {
            // The final shuffle mixes the difficulties instead of leaving them grouped in quota
            // order.
            selected.shuffled(rng).take(count)
        }
    }

    /**
     * The default weights sum to 1.0, so before the minimum of one per level they split count
     * roughly in proportion.
     */
    private fun defaultMix(count: Int): Map<Difficulty, Double> = mapOf(
        Difficulty.BEGINNER to 0.2,
        Difficulty.INTERMEDIATE to 0.4,
        Difficulty.ADVANCED to 0.3,
        Difficulty.EXPERT to 0.1,
    )
}
