/*
 * Holds the app's shared services as lazily built objects owned by one container: settings, the
 * database, asset-backed content, repositories, engines and export. Repositories take their DAO
 * from the single AppDatabase and share one ContentRepository, so first touching a repository also
 * opens the database. Kotlin's default lazy is synchronized, so each object is built once even if
 * threads reach it together.
 */
package com.ixverex.grc.core

import android.content.Context
import com.ixverex.grc.data.auth.AuthRepository
import com.ixverex.grc.data.content.ContentRepository
import com.ixverex.grc.data.content.ContentValidator
import com.ixverex.grc.data.local.AppDatabase
import com.ixverex.grc.data.local.buildDatabase
import com.ixverex.grc.data.repo.AssessmentRepository
import com.ixverex.grc.data.repo.LearningRepository
import com.ixverex.grc.data.repo.ToolkitRepository
import com.ixverex.grc.data.settings.SettingsStore
import com.ixverex.grc.domain.assessment.AssessmentEngine
import com.ixverex.grc.domain.competency.CompetencyEngine
import com.ixverex.grc.domain.export.ExportService
import com.ixverex.grc.domain.risk.RiskEngine
import com.ixverex.grc.domain.srs.SpacedRepetitionScheduler
import com.ixverex.grc.domain.toolkit.ToolRegistry

/**
 * Manual DI container; every dependency is created lazily on first use.
 */
class AppContainer(private val context: Context) {

    val settings: SettingsStore by lazy { SettingsStore(context) }

    val database: AppDatabase by lazy { buildDatabase(context) }

    val contentRepository: ContentRepository by lazy { ContentRepository(context.assets) }
    val contentValidator: ContentValidator by lazy { ContentValidator() }

    val learningRepository: LearningRepository by lazy {
        LearningRepository(database.learningDao(), contentRepository)
    }
    val assessmentRepository: AssessmentRepository by lazy {
        AssessmentRepository(database.assessmentDao(), contentRepository)
    }
    val toolkitRepository: ToolkitRepository by lazy {
        // The tool list is taken from ToolRegistry once, when this repository is first created.
        ToolkitRepository(database.toolDao(), ToolRegistry.all())
    }
    val authRepository: AuthRepository by lazy { AuthRepository() }

    val assessmentEngine: AssessmentEngine by lazy { AssessmentEngine() }
    val competencyEngine: CompetencyEngine by lazy { CompetencyEngine() }
    /**
     * RiskEngine is referenced without a constructor call, so this hands out that one shared
     * instance.
     */
    val riskEngine: RiskEngine by lazy { RiskEngine }
    val spacedRepetition: SpacedRepetitionScheduler by lazy {
        SpacedRepetitionScheduler()
    }
    val exportService: ExportService by lazy { ExportService(context) }
}
