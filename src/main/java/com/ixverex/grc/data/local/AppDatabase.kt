package com.ixverex.grc.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import com.ixverex.grc.data.local.dao.AssessmentDao
import com.ixverex.grc.data.local.dao.LearningDao
import com.ixverex.grc.data.local.dao.ToolDao
import com.ixverex.grc.data.local.entity.AcceleratorDayEntity
import com.ixverex.grc.data.local.entity.AssessmentAttemptEntity
import com.ixverex.grc.data.local.entity.AssessmentResponseEntity
import com.ixverex.grc.data.local.entity.BookmarkEntity
import com.ixverex.grc.data.local.entity.CompetencyEntity
import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.data.local.entity.NoteEntity
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.data.local.entity.SimulatorDecisionEntity
import com.ixverex.grc.data.local.entity.StudySessionEntity
import com.ixverex.grc.data.local.entity.ToolRecordEntity

/**
 * Single on-device SQLite database.
 *
 * All user-owned tables (progress, notes, bookmarks, attempts, responses,
 * competencies, question stats, study sessions) are only ever changed via
 * [Migration]s so attempt history and progress survive app updates.
 */
@Database(
    entities = [
        // Learning
        LessonProgressEntity::class,
        NoteEntity::class,
        BookmarkEntity::class,
        StudySessionEntity::class,
        // Assessment
        AssessmentAttemptEntity::class,
        AssessmentResponseEntity::class,
        CompetencyEntity::class,
        QuestionStatEntity::class,
        // Tools & experience
        ToolRecordEntity::class,
        InterviewSessionEntity::class,
        ProjectEntity::class,
        SimulatorDecisionEntity::class,
        AcceleratorDayEntity::class,
    ],
    version = 5,
    exportSchema = false,
)
/**
 * Registering the converters here applies them to every entity and DAO in this database, so any
 * List<Long> column is stored as comma-separated text.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun learningDao(): LearningDao
    abstract fun assessmentDao(): AssessmentDao
    abstract fun toolDao(): ToolDao

    /**
     * Raising version below needs a Migration in MIGRATIONS covering each step; Room will not open
     * an existing older database when no migration path exists.
     */
    companion object {
        /**
         * This is the on-disk file name. Changing it makes Room open a new, empty file, so
         * existing progress would no longer be read.
         */
        const val DATABASE_NAME = "grc_vanguard.db"

        /** Schema migrations registered with the database builder. */
        val MIGRATIONS: Array<Migration> = emptyArray()
    }
}

/** Builds the Room instance; a null [name] uses [AppDatabase.DATABASE_NAME]. */
fun buildDatabase(context: Context, name: String? = null): AppDatabase =
    Room.databaseBuilder(context, AppDatabase::class.java, name ?: AppDatabase.DATABASE_NAME)
        .addMigrations(*AppDatabase.MIGRATIONS)
        .build()
