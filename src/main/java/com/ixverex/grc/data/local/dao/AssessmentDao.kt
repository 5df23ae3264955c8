/*
 * Room data-access interface for assessment history: attempts, their per-question responses,
 * competency scores and per-question statistics used for review scheduling. An attempt is inserted
 * with its generated id returned, later completed in place by finalizeAttempt, and its responses
 * are read back by attemptId. Flow-returning queries emit again whenever Room sees their table
 * change, while suspend queries return one snapshot. Upserts use REPLACE, so writing an entity
 * with an existing key overwrites the whole row.
 */
package com.ixverex.grc.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixverex.grc.data.local.entity.AssessmentAttemptEntity
import com.ixverex.grc.data.local.entity.AssessmentResponseEntity
import com.ixverex.grc.data.local.entity.CompetencyEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AssessmentDao {

    // ---- Attempts ----
    @Insert
    suspend fun insertAttempt(attempt: AssessmentAttemptEntity): Long

    /**
     * Writes all result columns of an existing attempt in one statement; if no row has this id,
     * nothing is updated and no error is raised.
     */
    @Query(
        "UPDATE assessment_attempts SET completedAt = :at, scorePercent = :score, correctCount = :correct, " +
            "totalCount = :total, timeSpentSeconds = :seconds, passed = :passed WHERE id = :id"
    )
    suspend fun finalizeAttempt(
        id: Long,
        at: Long,
        score: Int,
        correct: Int,
        total: Int,
        seconds: Int,
        passed: Boolean,
    )

    @Query("SELECT * FROM assessment_attempts WHERE id = :id")
    suspend fun getAttempt(id: Long): AssessmentAttemptEntity?

    @Query("SELECT * FROM assessment_attempts ORDER BY startedAt DESC")
    fun observeAttempts(): Flow<List<AssessmentAttemptEntity>>

    @Query("SELECT * FROM assessment_attempts WHERE assessmentId = :assessmentId ORDER BY startedAt DESC")
    suspend fun getAttemptsFor(assessmentId: String): List<AssessmentAttemptEntity>

    // ---- Responses ----
    @Insert
    suspend fun insertResponses(responses: List<AssessmentResponseEntity>)

    @Query("SELECT * FROM assessment_responses WHERE attemptId = :attemptId")
    suspend fun getResponses(attemptId: Long): List<AssessmentResponseEntity>

    /**
     * One-shot read of every response across all attempts; observeAllResponses below is the live
     * form of the same query.
     */
    @Query("SELECT * FROM assessment_responses")
    suspend fun queryAllResponses(): List<AssessmentResponseEntity>

    @Query("SELECT * FROM assessment_responses")
    fun observeAllResponses(): Flow<List<AssessmentResponseEntity>>

    // ---- Competency ----
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCompetency(entity: CompetencyEntity)

    @Query("SELECT * FROM competency_scores ORDER BY score DESC")
    fun observeCompetencies(): Flow<List<CompetencyEntity>>

    // ---- Question spaced-repetition ----
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertQuestionStat(stat: QuestionStatEntity)

    @Query("SELECT * FROM question_stats WHERE questionId = :questionId")
    suspend fun getQuestionStat(questionId: String): QuestionStatEntity?

    @Query("SELECT * FROM question_stats")
    suspend fun queryAllQuestionStats(): List<QuestionStatEntity>

    @Query("SELECT * FROM question_stats")
    fun observeAllQuestionStats(): Flow<List<QuestionStatEntity>>

    /**
     * A question is due when its scheduled time has passed or its last answer was wrong, whatever
     * its schedule: with now = 1000, a row at 900 is returned, and a row at 5000 only if
     * lastResultCorrect is 0. Rows come earliest-scheduled first, at most limit of them, and now
     * is bound once, so the list changes only when the table does, not as time passes.
     */
    @Query("SELECT * FROM question_stats WHERE nextReviewAt <= :now OR lastResultCorrect = 0 ORDER BY nextReviewAt ASC LIMIT :limit")
    fun observeDueForReview(now: Long, limit: Int): Flow<List<QuestionStatEntity>>

    /**
     * Only questions answered wrong at least once, most-missed first.
     */
    @Query("SELECT * FROM question_stats WHERE wrongCount > 0 ORDER BY wrongCount DESC LIMIT :limit")
    fun observeWeakQuestions(limit: Int): Flow<List<QuestionStatEntity>>

    // ---- Maintenance ----
    @Query("DELETE FROM assessment_attempts")
    suspend fun clearAttempts()

    /**
     * Each clear empties one table only; clearing attempts leaves responses, competencies and
     * stats in place.
     */
    @Query("DELETE FROM assessment_responses")
    suspend fun clearResponses()

    @Query("DELETE FROM competency_scores")
    suspend fun clearCompetencies()

    @Query("DELETE FROM question_stats")
    suspend fun clearQuestionStats()
}
