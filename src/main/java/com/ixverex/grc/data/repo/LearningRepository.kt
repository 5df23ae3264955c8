/*
 * Records and reads one learner's study state through a LearningDao: lesson progress,
 * study-session minutes, notes, bookmarks and accelerator days. Most read methods hand back DAO
 * flows unchanged, while write methods often load the stored row first and then either insert a
 * new entity or call a narrower DAO update. Every day-keyed value is an epoch-day number made by
 * dividing epoch milliseconds by DAY, so what logStudySession writes and what the minute and
 * streak queries ask for share one key space.
 */
package com.ixverex.grc.data.repo

import com.ixverex.grc.data.content.ContentRepository
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.data.local.dao.LearningDao
import com.ixverex.grc.data.local.entity.AcceleratorDayEntity
import com.ixverex.grc.data.local.entity.BookmarkEntity
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.data.local.entity.NoteEntity
import com.ixverex.grc.data.local.entity.StudySessionEntity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearningRepository(
    private val dao: LearningDao,
    private val content: ContentRepository
) {
    // ---- Progress -------------------------------------------------------
    fun allProgress(): Flow<List<LessonProgressEntity>> = dao.observeAllProgress()
    fun moduleProgress(moduleId: String): Flow<List<LessonProgressEntity>> = dao.observeModuleProgress(moduleId)
    fun completedCount(): Flow<Int> = dao.observeCompletedCount()

    suspend fun progressFor(contentId: String): LessonProgressEntity? = dao.getProgress(contentId)
    /**
     * An empty id list returns at once and never reaches dao.getProgressFor.
     */
    suspend fun progressForIds(ids: List<String>): List<LessonProgressEntity> =
        if (ids.isEmpty()) emptyList() else dao.getProgressFor(ids)

    /**
     * A first view inserts an uncompleted row with firstViewedAt and lastViewedAt both set to now.
     * Later views pass only the id and time to dao.touch rather than rewriting the row.
     */
    suspend fun markViewed(lesson: Lesson) {
        val now = System.currentTimeMillis()
        val existing = dao.getProgress(lesson.id)
        if (existing == null) {
            dao.upsertProgress(
                LessonProgressEntity(
                    contentId = lesson.id, moduleId = lesson.moduleId, title = lesson.title,
                    completed = false, firstViewedAt = now, lastViewedAt = now
                )
            )
        } else dao.touch(lesson.id, now)
    }

    /**
     * With no stored row, the new row is already completed, and completedAt, firstViewedAt and
     * lastViewedAt all get the same now. Completing a lesson that was never opened therefore also
     * counts as its first view.
     */
    suspend fun markCompleted(contentId: String, moduleId: String, title: String) {
        val now = System.currentTimeMillis()
        val existing = dao.getProgress(contentId)
        if (existing == null) {
            dao.upsertProgress(
                LessonProgressEntity(
                    contentId = contentId, moduleId = moduleId, title = title,
                    completed = true, completedAt = now, firstViewedAt = now, lastViewedAt = now
                )
            )
        } else dao.markCompleted(contentId, now)
    }

    suspend fun logTime(contentId: String, seconds: Int) {
        // Zero or negative durations are dropped before any DAO call.
        if (seconds <= 0) return
        dao.addTime(contentId, seconds, System.currentTimeMillis())
    }

    suspend fun recordScore(contentId: String, score: Int) = dao.recordScore(contentId, score)
    /**
     * Confidence is clamped before storing, so 150 is saved as 100 and -5 as 0.
     */
    suspend fun setConfidence(contentId: String, confidence: Int) = dao.setConfidence(contentId, confidence.coerceIn(0, 100))
    suspend fun scheduleRevision(contentId: String, nextReview: Long) = dao.scheduleRevision(contentId, nextReview)

    // ---- Study analytics -----------------------------------------------
    suspend fun logStudySession(minutes: Int, contentId: String?, activityType: String) {
        // As in logTime, sessions of zero or fewer minutes are never inserted.
        if (minutes <= 0) return
        dao.insertSession(
            StudySessionEntity(epochDay = today(), minutes = minutes, contentId = contentId, activityType = activityType)
        )
    }

    fun minutesToday(): Flow<Int> = dao.observeMinutesForDay(today())

    fun minutesThisWeek(): Flow<Int> {
        val cal = Calendar.getInstance()
        // Start is a copy of now moved to the locale's first day of the week at 00:00:00, and end
        // is today at 23:59:59. Both become day keys by dividing by DAY. On a Wednesday with
        // Monday as the first day, the range runs Monday through Wednesday.
        val start = (cal.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        val end = (cal.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) }
        return dao.observeMinutesInRange(start.timeInMillis / DAY, end.timeInMillis / DAY)
    }

    fun minutesTotal(): Flow<Int> {
        // Every day from the epoch through today's bucket.
        val start = Calendar.getInstance().apply { timeInMillis = 0 }
        // Start is epoch millisecond 0, which gives day key 0, so the range takes in every stored
        // day up to today's key.
        val end = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) }
        return dao.observeMinutesInRange(start.timeInMillis / DAY, end.timeInMillis / DAY)
    }

    fun activeDays(): Flow<List<Long>> = dao.observeRecentActiveDays(120)

    /** Consecutive-day streak ending today (or yesterday). */
    fun streak(): Flow<Int> {
        // The streak can be no longer than the active days this query returns.
        val upstream = dao.observeRecentActiveDays(400)
        return object : Flow<Int> {
            override suspend fun collect(collector: FlowCollector<Int>) {
                // The streak is worked out again for each list the upstream emits, and today() is
                // read anew each time, so the result follows the clock.
                upstream.collect { days ->
                    if (days.isEmpty()) { collector.emit(0); return@collect }
                    var cursor = today()
                    val set = days.toSet()
                    // If nothing was logged today, counting starts from yesterday, so an unbroken
                    // run still shows before today's study. With active days {18000, 17999, 17998}
                    // and today 18001, the cursor starts at 18000 and the streak is 3. If today is
                    // 18002, both 18002 and 18001 are missing and the streak is 0.
                    if (cursor !in set) cursor -= 1
                    var streak = 0
                    while (cursor in set) { streak++; cursor -= 1 }
                    collector.emit(streak)
                }
            }
        }
    }

    // ---- Notes -----------------------------------------------------------
    fun notesFor(contentId: String): Flow<List<NoteEntity>> = dao.observeNotesFor(contentId)
    fun allNotes(): Flow<List<NoteEntity>> = dao.observeAllNotes()

    suspend fun saveNote(id: Long?, contentId: String, title: String, body: String, tags: String? = null): Long {
        val now = System.currentTimeMillis()
        // A null or 0 id means a new note, and its result is the value upsertNote returns. A blank
        // title is stored as "Untitled note".
        return if (id == null || id == 0L) {
            dao.upsertNote(NoteEntity(contentId = contentId, title = title.ifBlank { "Untitled note" }, body = body, tags = tags.orEmpty(), createdAt = now, updatedAt = now))
        } else {
            val existing = dao.getNote(id)
            // When updating, a missing stored note is rebuilt from the arguments. A blank title
            // keeps the stored title, and createdAt and contentId come from the stored row when
            // there is one.
            dao.upsertNote((existing ?: NoteEntity(contentId = contentId, title = title, body = body)).copy(
                title = title.ifBlank { existing?.title ?: "Untitled note" },
                body = body, tags = tags.orEmpty(), updatedAt = now
            ))
            // The update path returns the id that was passed in, not the upsert result.
            id
        }
    }

    suspend fun deleteNote(id: Long) = dao.deleteNote(id)

    // ---- Bookmarks ------------------------------------------------------
    fun isBookmarked(contentId: String): Flow<Boolean> = dao.observeIsBookmarked(contentId)
    fun allBookmarks(): Flow<List<BookmarkEntity>> = dao.observeAllBookmarks()

    suspend fun toggleBookmark(contentId: String, title: String, subtitle: String, kind: String, bookmarked: Boolean) {
        // The bookmarked argument is the caller's current state: true removes the bookmark and
        // false inserts one.
        if (bookmarked) dao.removeBookmark(contentId)
        else dao.upsertBookmark(BookmarkEntity(contentId, title, subtitle, kind))
    }

    // ---- Accelerator -----------------------------------------------------
    fun acceleratorDays(): Flow<List<AcceleratorDayEntity>> = dao.observeAcceleratorDays()
    fun acceleratorCompletedDays(): Flow<Int> = dao.observeAcceleratorCompletedDays()
    suspend fun acceleratorDay(day: Int): AcceleratorDayEntity? = dao.getAcceleratorDay(day)
    suspend fun logAcceleratorProgress(day: Int, minutes: Int) = dao.logAcceleratorMinutes(day, today(), minutes)
    suspend fun completeAcceleratorDay(day: Int, score: Int?, notes: String?) {
        val existing = dao.getAcceleratorDay(day)
        // The fields are positional. startedAt and minutesLogged carry over from any stored row, a
        // null score keeps the old score, and blank notes keep the old notes or fall back to "".
        dao.upsertAcceleratorDay(
            AcceleratorDayEntity(
                day,
                today(),
                existing?.startedAt ?: System.currentTimeMillis(),
                System.currentTimeMillis(),
                existing?.minutesLogged ?: 0,
                score ?: existing?.assessmentScore,
                if (notes.isNullOrBlank()) existing?.notes ?: "" else notes
            )
        )
    }

    // ---- Reset -----------------------------------------------------------
    suspend fun clearAll() {
        // Only progress, sessions, notes and bookmarks are cleared; accelerator day rows are not
        // touched here.
        dao.clearProgress(); dao.clearSessions(); dao.clearNotes(); dao.clearBookmarks()
    }

    /**
     * DAY is 86,400,000 ms. today() counts whole UTC days since the epoch, so 1,700,000,000,000 ms
     * gives day 19675.
     */
    companion object {
        /** Milliseconds in one day. */
        val DAY: Long = TimeUnit.DAYS.toMillis(1)

        /** Days since Unix epoch – a stable per-day bucket key. */
        fun today(): Long = System.currentTimeMillis() / DAY
    }
}
