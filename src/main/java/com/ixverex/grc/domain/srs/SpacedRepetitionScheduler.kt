/*
 * Computes spaced-review timing from per-question answer statistics and ranks what to revise next;
 * schedule turns one answer into a new interval and ease, while the two list methods only read
 * stats against a given time.
 */
package com.ixverex.grc.domain.srs

import com.ixverex.grc.data.local.entity.QuestionStatEntity
import kotlin.math.roundToInt

class SpacedRepetitionScheduler {
    data class Schedule(
        val questionId: String,
        val nextReviewAt: Long,
        val intervalDays: Int,
        val easeFactor: Double
    )

    fun schedule(stat: QuestionStatEntity, correct: Boolean, now: Long = System.currentTimeMillis(), relearning: Boolean = false): Schedule {
        /**
         * A non-positive stored ease is treated as the 2.5 default.
         */
        val oldEase = if (stat.easeFactor <= 0.0) 2.5 else stat.easeFactor
        val successfulStreak = if (correct) stat.streak + 1 else 0
        /**
         * Relearning is checked before correctness, so even a correct answer resets to one day
         * with reduced ease.
         */
        if (relearning) return Schedule(stat.questionId, now + ONE_DAY, 1, (oldEase - 0.2).coerceAtLeast(1.3))
        if (!correct) {
            val ease = (oldEase - 0.2).coerceAtLeast(1.3)
            return Schedule(stat.questionId, now + ONE_DAY, 1, ease)
        }
        val interval = when {
            successfulStreak <= 1 -> 1
            successfulStreak == 2 -> 3
            successfulStreak == 3 -> 7
            else -> maxOf(1, (stat.intervalDays * oldEase).roundToInt())
        }.coerceAtMost(180)
        // Short streaks lower the ease; from a streak of five on it rises by 0.1.
        val ease = (oldEase + (0.1 - (5 - successfulStreak).coerceAtLeast(0) * ((5 - successfulStreak).coerceAtLeast(0) * 0.02 + 0.08))).coerceIn(1.3, 2.8)
        /**
         * Streak 1 drops ease by 0.54, streak 3 by 0.14, streak 4 leaves it unchanged.
         */
        return Schedule(stat.questionId, now + interval * ONE_DAY, interval, ease)
    }

    fun dailyRevisionList(stats: List<QuestionStatEntity>, now: Long = System.currentTimeMillis(), limit: Int = 20): List<QuestionStatEntity> {
        // Due items come first, oldest first; distinctBy keeps the earliest group's copy before
        // the limit cuts.
        val due = stats.filter { it.nextReviewAt != null && it.nextReviewAt <= now }.sortedBy { it.nextReviewAt }
        val wrongAndWeak = stats.filter { it.lastResultCorrect == false && it.nextReviewAt == null }.sortedByDescending { it.wrongCount }
        val repeatedWeak = stats.filter { it.wrongCount > 0 && it.seenCount >= 2 && it.nextReviewAt != null && it.nextReviewAt > now }.sortedByDescending { it.wrongCount }
        return (due + wrongAndWeak + repeatedWeak).distinctBy { it.questionId }.take(limit)
    }

    fun revisionPlan(stats: List<QuestionStatEntity>, now: Long = System.currentTimeMillis()): List<Pair<String, Int>> {
        return stats.groupBy { it.domain }.mapValues { (_, items) ->
            val seen = items.sumOf { it.seenCount }
            val correct = items.sumOf { it.correctCount }
            val due = items.count { it.nextReviewAt != null && it.nextReviewAt <= now }
            // Integer division; e.g. 2 due, 6 of 10 correct gives 60% and a score of 6 + 8 = 14.
            val accuracy = if (seen == 0) 100 else correct * 100 / seen
            due * 3 + (100 - accuracy) / 5
        }.entries.sortedByDescending { it.value }.map { it.key to it.value }
    }

    /**
     * One day in milliseconds, matching the time values passed as now.
     */
    companion object { const val ONE_DAY = 24L * 60 * 60 * 1000 }
}
