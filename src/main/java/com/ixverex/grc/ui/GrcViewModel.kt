/*
 * Wires the app's shared container into one Android view model that screens use for data and
 * actions. Repository flows are turned into StateFlows in viewModelScope. Each one has a default
 * value and stops collecting five seconds after its last subscriber leaves. Search results come
 * from the query text, an optional kind filter and a ContentSearch index. That index stays null
 * until content has loaded, which init does at construction. Export and data-wipe calls pass
 * straight through to the container's services.
 */
package com.ixverex.grc.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixverex.grc.GrcApplication
import com.ixverex.grc.core.AppContainer
import com.ixverex.grc.data.auth.AuthRepository
import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.ContentSearch
import com.ixverex.grc.data.content.SearchKind
import com.ixverex.grc.data.content.SearchResult
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.data.local.entity.AcceleratorDayEntity
import com.ixverex.grc.data.local.entity.AssessmentAttemptEntity
import com.ixverex.grc.data.local.entity.BookmarkEntity
import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.data.local.entity.NoteEntity
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.data.local.entity.QuestionStatEntity
import com.ixverex.grc.data.local.entity.SimulatorDecisionEntity
import com.ixverex.grc.data.local.entity.ToolRecordEntity
import com.ixverex.grc.data.repo.AssessmentRepository
import com.ixverex.grc.data.repo.LearningRepository
import com.ixverex.grc.data.repo.ToolkitRepository
import com.ixverex.grc.data.settings.UserSettings
import com.ixverex.grc.domain.assessment.AssessmentEngine
import com.ixverex.grc.domain.competency.CompetencyEngine
import com.ixverex.grc.domain.competency.CompetencySnapshot
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.domain.export.ExportService
import com.ixverex.grc.domain.srs.SpacedRepetitionScheduler
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Single shared view model exposing repositories and merged flows.
 */
class GrcViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the running Application to be GrcApplication; any other Application makes
     * construction throw ClassCastException.
     */
    private val container: AppContainer = (application as GrcApplication).container

    /**
     * These two are already StateFlows owned by the container, so they are exposed as they are
     * rather than re-shared in viewModelScope.
     */
    val settings: StateFlow<UserSettings> = container.settings.state

    val content: StateFlow<ContentIndex> = container.contentRepository.index

    /**
     * Repositories and engines are public so screens can call their suspend and query methods
     * directly, beyond the flows prepared here.
     */
    val learning: LearningRepository = container.learningRepository
    val assessments: AssessmentRepository = container.assessmentRepository
    val toolkit: ToolkitRepository = container.toolkitRepository
    val assessmentEngine: AssessmentEngine = container.assessmentEngine
    val competencyEngine: CompetencyEngine = container.competencyEngine
    val exportService: ExportService = container.exportService
    val spacedRepetition: SpacedRepetitionScheduler = container.spacedRepetition
    val authRepository: AuthRepository = container.authRepository

    // ---- Progress & analytics ----
    val progress: StateFlow<List<LessonProgressEntity>> = learning.allProgress()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    /**
     * With WhileSubscribed(5000), a brief unsubscribe such as a configuration change keeps the
     * upstream alive. Until the first emission arrives, readers see 0.
     */
    val minutesToday: StateFlow<Int> = learning.minutesToday()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val minutesWeek: StateFlow<Int> = learning.minutesThisWeek()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val streak: StateFlow<Int> = learning.streak()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val completedCount: StateFlow<Int> = learning.completedCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val attempts: StateFlow<List<AssessmentAttemptEntity>> = assessments.attempts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val questionStats: StateFlow<List<QuestionStatEntity>> = assessments.questionStats()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The initial value is the engine's own result for empty inputs, so collectors get a complete
     * snapshot before any attempt data arrives.
     */
    val competency: StateFlow<CompetencySnapshot> =
        assessments.competency(competencyEngine)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000),
                competencyEngine.compute(emptyList(), emptyList(), emptyMap()))

    // ---- Study data ----
    val notes: StateFlow<List<NoteEntity>> = learning.allNotes()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val bookmarks: StateFlow<List<BookmarkEntity>> = learning.allBookmarks()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // ---- Toolkit ----
    val toolRecords: StateFlow<List<ToolRecordEntity>> = toolkit.allRecords()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val projects: StateFlow<List<ProjectEntity>> = toolkit.projects()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val simulatorDecisions: StateFlow<List<SimulatorDecisionEntity>> = toolkit.decisions()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    val interviewSessions: StateFlow<List<InterviewSessionEntity>> = toolkit.interviews()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val acceleratorDays: StateFlow<List<AcceleratorDayEntity>> = learning.acceleratorDays()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val weakQuestions: StateFlow<List<QuestionStatEntity>> =
        assessments.weakQuestions(20).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Fraction of curriculum completed (0..1). */
    val curriculumProgress: StateFlow<Float> = combine(progress, content) { rows, idx ->
        val total = idx.lessons.size
        // The zero check stops a division by zero before lessons load; for example, 3 completed
        // rows against 12 lessons gives 3 / 12 = 0.25.
        if (total == 0) 0f else rows.count { it.completed }.toFloat() / total
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0f)

    // ---- Search ----
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    /**
     * Writing the query makes searchResults recompute on the next combine emission.
     */
    fun setSearchQuery(value: String) { _searchQuery.value = value }

    /**
     * Null means no kind filter: setOfNotNull(null) passes an empty set to search.
     */
    private val _searchKind = MutableStateFlow<SearchKind?>(null)
    val searchKind: StateFlow<SearchKind?> = _searchKind.asStateFlow()
    fun setSearchKind(kind: SearchKind?) { _searchKind.value = kind }

    /**
     * Stays null until content has loaded. While it is null, searchResults returns an empty list
     * whatever the query.
     */
    private val searchIndex = MutableStateFlow<ContentSearch?>(null)
    /**
     * Rebuilds the index from whatever the content index holds once ensureLoaded returns. Calling
     * it again replaces the previous index.
     */
    fun prepareSearch() {
        viewModelScope.launch {
            container.contentRepository.ensureLoaded()
            searchIndex.value = ContentSearch(container.contentRepository.index.value)
        }
    }

    /**
     * Recomputes when the query, the kind or the index changes. For example, "risk" with kind null
     * becomes search("risk", emptySet()), while a blank query gives an empty list without
     * searching.
     */
    val searchResults: StateFlow<List<SearchResult>> =
        combine(searchQuery, _searchKind, searchIndex) { query, kind, search ->
            if (query.isBlank() || search == null) emptyList()
            else search.search(query, setOfNotNull(kind))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * ensureLoaded runs before index.value is read, so the search index is not built from content
     * that has not finished loading. Sample seeding runs only after the index is set.
     */
    init {
        viewModelScope.launch {
            container.contentRepository.ensureLoaded()
            searchIndex.value = ContentSearch(container.contentRepository.index.value)
            toolkit.seedSamples()
        }
    }

    /**
     * The transform receives the current settings and returns their replacement; storing them is
     * left to container.settings.
     */
    fun updateSettings(transform: (UserSettings) -> UserSettings) {
        container.settings.update(transform)
    }

    // ---- Tool helpers ----
    fun toolsByCategory(): Map<String, List<ToolDefinition>> =
        ToolRegistryBridge.all().groupBy { it.category }

    /**
     * Suspends until the export service returns its ExportResult; only the file name, headers,
     * rows and title are forwarded.
     */
    suspend fun exportToolCsv(
        toolId: String,
        fileName: String,
        headers: List<String>,
        rows: List<List<String>>,
        title: String,
    ): ExportResult = exportService.exportCsv(fileName, headers, rows, title)

    suspend fun exportPdf(
        fileName: String,
        title: String,
        subtitle: String,
        sections: List<ExportService.PdfSection>,
    ): ExportResult = exportService.exportPdf(fileName, title, subtitle, sections)

    /**
     * Lists files from the export service's output; deleteExport returns that service's success
     * flag.
     */
    fun exportedFiles(): List<File> = exportService.exportedFiles()
    fun deleteExport(file: File): Boolean = exportService.deleteExport(file)
    /**
     * Builds a share Intent for the given content Uri and MIME type through the export service.
     */
    fun shareIntent(uri: Uri, mimeType: String): Intent = exportService.shareIntent(uri, mimeType)

    /** Wipes every local learner dataset (settings kept). */
    suspend fun wipeLearnerData() {
        // The three clears run one after another in the caller's coroutine, so an exception in one
        // skips the ones after it. Settings are not part of any of these calls.
        learning.clearAll()
        assessments.clearHistory()
        toolkit.clearRecords()
    }
}

/** Read the current value of a StateFlow once. */
suspend fun <T> StateFlow<T>.snapshot(): T = value
