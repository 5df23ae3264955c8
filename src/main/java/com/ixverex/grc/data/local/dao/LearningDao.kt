/*
 * Room data-access interface for learning state: per-content lesson progress, notes, bookmarks,
 * dated study sessions and accelerator day rows. Progress rows come into being only through
 * upsertProgress; the UPDATE methods match an existing row by contentId and change nothing when it
 * is missing, so an upsert has to come first. Study sessions are grouped by epochDay to give
 * active days and minute totals. logAcceleratorMinutes is the one method with a body, doing its
 * read and write inside a single transaction.
 */
package com.ixverex.grc.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixverex.grc.data.local.entity.AcceleratorDayEntity
import com.ixverex.grc.data.local.entity.BookmarkEntity
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.data.local.entity.NoteEntity
import com.ixverex.grc.data.local.entity.StudySessionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LearningDao {

    // ---- Lesson progress ----

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProgress(entity: LessonProgressEntity)

    /**
     * Returns the single row for this id, or null if no progress was ever stored.
     */
    @Query("SELECT * FROM lesson_progress WHERE contentId = :contentId LIMIT 1")
    suspend fun getProgress(contentId: String): LessonProgressEntity?

    @Query("SELECT * FROM lesson_progress WHERE contentId IN (:ids)")
    suspend fun getProgressFor(ids: List<String>): List<LessonProgressEntity>

    @Query("SELECT * FROM lesson_progress")
    fun observeAllProgress(): Flow<List<LessonProgressEntity>>

    /**
     * Matches the module's own row plus any contentId that starts with the module id and a hyphen:
     * for moduleId m1 it returns m1 and m1-3 but not m10. LIKE also treats % or _ inside moduleId
     * as wildcards.
     */
    @Query(
        """
        SELECT * FROM lesson_progress
        WHERE contentId LIKE :moduleId || '-%' OR contentId = :moduleId
        """,
    )
    fun observeModuleProgress(moduleId: String): Flow<List<LessonProgressEntity>>

    /**
     * Sets the completed flag counted by observeCompletedCount; has no effect when no row has this
     * contentId.
     */
    @Query("UPDATE lesson_progress SET completed = 1, completedAt = :at WHERE contentId = :contentId")
    suspend fun markCompleted(contentId: String, at: Long)

    /**
     * Stores score as given, with no comparison to the previous bestScore.
     */
    @Query("UPDATE lesson_progress SET bestScore = :score WHERE contentId = :contentId")
    suspend fun recordScore(contentId: String, score: Int)

    @Query("UPDATE lesson_progress SET lastViewedAt = :at WHERE contentId = :contentId")
    suspend fun touch(contentId: String, at: Long)

    /**
     * This adds to the stored total rather than replacing it. For example, 120 stored plus 30
     * gives 150. It also refreshes lastViewedAt.
     */
    @Query("UPDATE lesson_progress SET timeSpentSeconds = timeSpentSeconds + :seconds, lastViewedAt = :at WHERE contentId = :contentId")
    suspend fun addTime(contentId: String, seconds: Int, at: Long)

    /**
     * The flags string is written verbatim; its format is whatever the caller encodes.
     */
    @Query("UPDATE lesson_progress SET masteredObjectives = :flags WHERE contentId = :contentId")
    suspend fun setMasteredObjectives(contentId: String, flags: String)

    @Query("UPDATE lesson_progress SET confidence = :confidence WHERE contentId = :contentId")
    suspend fun setConfidence(contentId: String, confidence: Int)

    @Query("UPDATE lesson_progress SET nextReviewAt = :nextReview WHERE contentId = :contentId")
    suspend fun scheduleRevision(contentId: String, nextReview: Long)

    /**
     * Counts rows whose completed flag is 1, as set by markCompleted or a completed upsert.
     */
    @Query("SELECT COUNT(*) FROM lesson_progress WHERE completed = 1")
    fun observeCompletedCount(): Flow<Int>

    @Query("DELETE FROM lesson_progress")
    suspend fun clearProgress()

    // ---- Notes ----

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertNote(note: NoteEntity): Long

    @Query("SELECT * FROM notes WHERE contentId = :contentId ORDER BY updatedAt DESC")
    fun observeNotesFor(contentId: String): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes ORDER BY updatedAt DESC")
    fun observeAllNotes(): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNote(id: Long): NoteEntity?

    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNote(id: Long)

    @Query("DELETE FROM notes")
    suspend fun clearNotes()

    // ---- Bookmarks ----

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertBookmark(bookmark: BookmarkEntity)

    @Query("DELETE FROM bookmarks WHERE contentId = :contentId")
    suspend fun removeBookmark(contentId: String)

    @Query("SELECT EXISTS(SELECT 1 FROM bookmarks WHERE contentId = :contentId)")
    fun observeIsBookmarked(contentId: String): Flow<Boolean>

    @Query("SELECT * FROM bookmarks ORDER BY createdAt DESC")
    fun observeAllBookmarks(): Flow<List<BookmarkEntity>>

    @Query("DELETE FROM bookmarks")
    suspend fun clearBookmarks()

    // ---- Study sessions + streak ----

    @Insert
    suspend fun insertSession(session: StudySessionEntity)

    @Query("SELECT * FROM study_sessions WHERE epochDay = :epochDay")
    suspend fun getSessionsForDay(epochDay: Long): List<StudySessionEntity>

    /**
     * Each day appears once however many sessions it has, most recent first: sessions on days
     * 19000, 19000 and 18999 with limit 7 give [19000, 18999].
     */
    @Query("SELECT DISTINCT epochDay FROM study_sessions ORDER BY epochDay DESC LIMIT :limit")
    fun observeRecentActiveDays(limit: Int): Flow<List<Long>>

    /**
     * IFNULL turns the empty sum of a day with no sessions into 0 instead of null.
     */
    @Query("SELECT IFNULL(SUM(minutes), 0) FROM study_sessions WHERE epochDay = :epochDay")
    fun observeMinutesForDay(epochDay: Long): Flow<Int>

    /**
     * BETWEEN includes both ends, so fromDay 100 and toDay 106 cover seven days.
     */
    @Query("SELECT IFNULL(SUM(minutes), 0) FROM study_sessions WHERE epochDay BETWEEN :fromDay AND :toDay")
    fun observeMinutesInRange(fromDay: Long, toDay: Long): Flow<Int>

    @Query("DELETE FROM study_sessions")
    suspend fun clearSessions()

    // ---- Accelerator ----

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAcceleratorDay(entity: AcceleratorDayEntity)

    @Query("SELECT * FROM accelerator_days WHERE day = :day")
    suspend fun getAcceleratorDay(day: Int): AcceleratorDayEntity?

    @Query("SELECT * FROM accelerator_days ORDER BY day ASC")
    fun observeAcceleratorDays(): Flow<List<AcceleratorDayEntity>>

    /**
     * Counts days whose completedAt is set, however many minutes they hold.
     */
    @Query("SELECT COUNT(*) FROM accelerator_days WHERE completedAt IS NOT NULL")
    fun observeAcceleratorCompletedDays(): Flow<Int>

    /** Adds [minutes] to the given day, creating the day row if it doesn't exist yet. */
    @Transaction
    suspend fun logAcceleratorMinutes(day: Int, epochDay: Long, minutes: Int) {
        // Reading inside the transaction keeps the read and the following write together, so the
        // new total is computed from the row as it stands when written.
        val existing = getAcceleratorDay(day)
        // Rebuilds and replaces the whole row, keeping stored fields: 20 logged minutes plus 15
        // gives 35. With no row, startedAt is now, completedAt and assessmentScore are null, notes
        // are empty and minutes start from 0; epochDay is always overwritten with the argument.
        upsertAcceleratorDay(
            AcceleratorDayEntity(
                day,
                epochDay,
                existing?.startedAt ?: System.currentTimeMillis(),
                existing?.completedAt,
                (existing?.minutesLogged ?: 0) + minutes,
                existing?.assessmentScore,
                existing?.notes ?: "",
            )
        )
    }
}
