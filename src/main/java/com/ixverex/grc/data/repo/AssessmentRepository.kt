/*
 * Connects answer scoring and competency computation to the local assessment store. The caller
 * first creates an attempt row with startAttempt and passes the returned id to finaliseAttempt.
 * That method scores the answers with the supplied engine, writes one response per graded
 * question, updates each question's review-memory row through the scheduler and then closes the
 * attempt row. Competency is available two ways: competency recomputes a live snapshot whenever
 * either the response flow or the question-stat flow emits, while refreshCompetencyCache computes
 * once and writes one row per domain, which cachedCompetencies reads back.
 */
package com.ixverex.grc.data.repo

import com.ixverex.grc.data.content.ContentRepository
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.local.dao.AssessmentDao
import com.ixverex.grc.data.local.entity.AssessmentAttemptEntity
import com.ixverex.grc.data.local.entity.AssessmentResponseEntity
import com.ixverex.grc.data.local.entity.CompetencyEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.assessment.AssessmentEngine
import com.ixverex.grc.domain.assessment.ScoreResult
import com.ixverex.grc.domain.competency.CompetencyEngine
import com.ixverex.grc.domain.competency.CompetencySnapshot
import com.ixverex.grc.domain.srs.SpacedRepetitionScheduler

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Bridges the [AssessmentEngine] + [CompetencyEngine] with persistence,
 * and produces a live competency snapshot.
 */
class AssessmentRepository(
    private val dao: AssessmentDao,
    private val content: ContentRepository,
) {
    /**
     * One scheduler instance is shared by every finaliseAttempt call on this repository.
     */
    private val scheduler = SpacedRepetitionScheduler()

    // --- Reads ---

    fun attempts(): Flow<List<AssessmentAttemptEntity>> = dao.observeAttempts()
    /**
     * These are the same two DAO flows that competency combines, exposed raw for callers that need
     * the rows themselves.
     */
    fun allResponses(): Flow<List<AssessmentResponseEntity>> = dao.observeAllResponses()
    fun questionStats(): Flow<List<QuestionStatEntity>> = dao.observeAllQuestionStats()
    fun weakQuestions(limit: Int = 20): Flow<List<QuestionStatEntity>> = dao.observeWeakQuestions(limit)
    /**
     * now is evaluated once, when dueForReview is called, and passed to the DAO as a fixed value,
     * so collecting the returned flow later does not advance it.
     */
    fun dueForReview(now: Long = System.currentTimeMillis(), limit: Int = 20): Flow<List<QuestionStatEntity>> =
        dao.observeDueForReview(now, limit)

    suspend fun getAttempt(id: Long) = dao.getAttempt(id)
    suspend fun getResponses(attemptId: Long) = dao.getResponses(attemptId)

    // --- Writes ---

    /** Create an attempt row; returns attemptId. */
    suspend fun startAttempt(
        assessmentId: String,
        title: String,
        kind: String,
        domain: String?,
        passMark: Int = 70,
    ): Long = dao.insertAttempt(
        AssessmentAttemptEntity(
            assessmentId = assessmentId,
            title = title,
            kind = kind,
            domain = domain ?: "GENERAL",
            startedAt = System.currentTimeMillis(),
            passMark = passMark,
        )
    )

    /**
     * Score a finished attempt: persist responses, update per-question memory (SRS)
     * and finalize the attempt row. Returns the score result.
     */
    suspend fun finaliseAttempt(
        attemptId: Long,
        questions: List<Question>,
        answers: List<Answer>,
        engine: AssessmentEngine,
        timeSpentSeconds: Int,
        passMark: Int = 70,
    ): ScoreResult {
        // The pass decision uses this passMark, not the passMark stored by startAttempt, so
        // the two can differ if callers pass different values.
        val result = engine.score(questions, answers, passMark)

        // Persist responses
        dao.insertResponses(result.graded.map { g ->
            AssessmentResponseEntity(
                attemptId = attemptId,
                questionId = g.question.id,
                domain = g.question.domain,
                difficulty = g.question.difficulty.name,
                selectedOptionIds = g.answer.selectedOptionIds.joinToString("|"),
                correct = g.correct,
                timeSpentSeconds = g.answer.timeSpentSeconds,
            )
        })

        // Update spaced-repetition memory per question
        result.graded.forEach { g ->
            val stat = dao.getQuestionStat(g.question.id)
                ?: QuestionStatEntity(
                    questionId = g.question.id,
                    domain = g.question.domain,
                    topic = g.question.topic,
                )
            // Domain and topic are refreshed from the current question content, so a stored stat
            // follows edits to the question. Example: a stat with seenCount 3, correctCount 2 and
            // streak 2, answered wrong, becomes seenCount 4, correctCount 2, wrongCount plus one
            // and streak 0.
            val updated = stat.copy(
                domain = g.question.domain,
                topic = g.question.topic,
                seenCount = stat.seenCount + 1,
                correctCount = stat.correctCount + if (g.correct) 1 else 0,
                wrongCount = stat.wrongCount + if (g.correct) 0 else 1,
                streak = if (g.correct) stat.streak + 1 else 0,
                lastResultCorrect = g.correct,
                lastSeenAt = System.currentTimeMillis(),
            )
            // The scheduler receives the already incremented counters and streak, so the interval
            // it computes accounts for this answer.
            val scheduled = scheduler.schedule(updated, g.correct)
            // Only nextReviewAt, intervalDays and easeFactor come from the scheduler's result;
            // every other field is taken from updated.
            dao.upsertQuestionStat(
                updated.copy(
                    nextReviewAt = scheduled.nextReviewAt,
                    intervalDays = scheduled.intervalDays,
                    easeFactor = scheduled.easeFactor,
                )
            )
        }

        // Finalize attempt
        dao.finalizeAttempt(
            id = attemptId,
            at = System.currentTimeMillis(),
            score = result.scorePercent,
            correct = result.correctCount,
            total = result.totalCount,
            seconds = timeSpentSeconds,
            passed = result.passed,
        )
        return result
    }

    /**
     * Live competency snapshot built from all responses + memory. Optionally folds
     * in practical-module scores.
     */
    fun competency(
        competencyEngine: CompetencyEngine,
        practicalScores: Map<String, Int> = emptyMap(),
    ): Flow<CompetencySnapshot> = combine(
        dao.observeAllResponses(),
        dao.observeAllQuestionStats(),
    ) { responses, stats ->
        val questionsById = content.index.value.questionsById
        // The content index is read on each emission. A change to the index alone does not produce
        // a new snapshot, because only the two DAO flows are combined.
        competencyEngine.compute(responses, stats, questionsById, practicalScores)
    }

    /** Recompute and cache competency rows. */
    suspend fun refreshCompetencyCache(competencyEngine: CompetencyEngine) {
        // One-shot queries are used here instead of the observing flows, so this computes exactly
        // one snapshot per call.
        val responses = dao.queryAllResponses()
        val stats = dao.queryAllQuestionStats()
        val questionsById = content.index.value.questionsById
        // No practical scores are passed here, unlike in competency. The cached rows can therefore
        // differ from a live snapshot that was given practical scores.
        val snap = competencyEngine.compute(responses, stats, questionsById)
        // Each domain row reads the clock separately for its updatedAt value.
        snap.domains.forEach { d ->
            dao.upsertCompetency(
                CompetencyEntity(
                    domain = d.domain.id,
                    score = d.score,
                    confidenceWeight = d.confidence,
                    questionsAnswered = d.questionsAnswered,
                    accuracy = d.accuracy,
                    updatedAt = System.currentTimeMillis(),
                )
            )
        }
    }

    /**
     * These rows change only when refreshCompetencyCache runs, so they can lag behind newly
     * finalised attempts until it is called again.
     */
    fun cachedCompetencies(): Flow<List<CompetencyEntity>> =
        dao.observeCompetencies()

    /**
     * Clears attempts, responses, question memory and cached competencies, one after another.
     */
    suspend fun clearHistory() {
        dao.clearAttempts()
        dao.clearResponses()
        dao.clearQuestionStats()
        dao.clearCompetencies()
    }
}
