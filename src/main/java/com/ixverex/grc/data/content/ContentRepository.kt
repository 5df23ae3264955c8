/*
 * Builds an in-memory content index from JSON files under the curriculum asset folder and
 * publishes it through a StateFlow. ensureLoaded guards a single load. loadIndex walks the folder
 * tree, parses each file's envelope and decodes its items by kind into separate lists, collecting
 * per-file errors instead of throwing. The suspend accessors trigger that load first. The id
 * lookups and lessonsForModule only read whatever index currently holds.
 */
package com.ixverex.grc.data.content

import android.content.res.AssetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Loads the static content set from the `assets/curriculum/` directory.
 *
 * Design principles:
 *  - Idempotent (can be called multiple times safely).
 *  - Non‑fatal: if a JSON file is malformed, the error is recorded in the
 *    index's error list and the loader continues with the rest of the corpus.
 *  - Each content file declares its `kind`, `schemaVersion` and an `items`
 *    array. Unknown kinds are recorded as errors.
 */
class ContentRepository(private val assets: AssetManager) {

    // Single Json instance reused for all decoding; strict but tolerant of
    // nulls/defaults so authors can omit optional fields.
    private val json = Json {
        // Fields in the JSON that the model classes don't declare are skipped rather than failing
        // the decode.
        ignoreUnknownKeys = true
        // Input must be standard JSON, so unquoted strings or keys are rejected.
        isLenient = false
        // A null for a non-nullable field that has a default, or an unknown enum value, decodes to
        // that field's default instead of throwing.
        coerceInputValues = true
        explicitNulls = false
    }

    /**
     * Holds an empty ContentIndex until the first load finishes, then is replaced once with the
     * full index.
     */
    private val _index = MutableStateFlow(ContentIndex())
    val index: StateFlow<ContentIndex> = _index.asStateFlow()

    private val loadMutex = Mutex()

    /**
     * Volatile so the unlocked check in ensureLoaded sees a write made by another thread.
     */
    @Volatile private var loaded = false

    /** Loads the content index once; later calls return immediately. */
    suspend fun ensureLoaded() {
        // Fast path that avoids taking the mutex once loading has finished.
        if (loaded) return
        loadMutex.withLock {
            // Checked again under the lock because another coroutine may have finished loading
            // while this one waited.
            if (loaded) return
            // The index is published before the flag is set, so any caller that sees loaded as
            // true also sees the new index. If loadIndex throws, loaded stays false and a later
            // call tries again.
            _index.value = loadIndex()
            loaded = true
        }
    }

    /**
     * Runs on the IO dispatcher because asset listing and reading block.
     */
    private suspend fun loadIndex(): ContentIndex = withContext(Dispatchers.IO) {
        val docs = mutableListOf<ContentDocument>()
        val errors = mutableListOf<String>()

        val rootDir = "curriculum"
        val files = try { listAssetFiles(rootDir) } catch (t: Exception) {
            errors.add("Unable to enumerate curriculum assets: ${t.message}")
            emptyList()
        }

        // Accumulators by kind.
        val modules = mutableListOf<CurriculumModule>()
        val lessons = mutableListOf<Lesson>()
        val paths = mutableListOf<LearningPath>()
        val questions = mutableListOf<Question>()
        val frameworks = mutableListOf<FrameworkDefinition>()
        val mappings = mutableListOf<MappingPair>()
        val controlDetails = mutableListOf<ControlDetail>()
        val scenarios = mutableListOf<Scenario>()
        val tools = mutableListOf<ToolDefinition>()
        val templates = mutableListOf<TemplateDocument>()
        val interviews = mutableListOf<InterviewTrack>()
        val projects = mutableListOf<CapstoneProject>()
        val accelerator = mutableListOf<AcceleratorDay>()
        val glossary = mutableListOf<GlossaryTerm>()

        for (path in files) {
            // Files without a .json suffix are skipped silently and get no error entry.
            if (!path.endsWith(".json")) continue
            val raw = try {
                assets.open(path).bufferedReader().use { it.readText() }
            } catch (t: Exception) {
                errors.add("$path: could not be read (${t.message})")
                continue
            }

            val envelope: JsonObject = try {
                json.parseToJsonElement(raw).jsonObject
            } catch (t: Exception) {
                errors.add("$path: invalid JSON (${t.message})")
                continue
            }

            // A missing kind becomes UNKNOWN, which falls to the else branch below and is recorded
            // as an unknown kind. schemaVersion is only stored and never used to choose a decoder.
            val kind = envelope["kind"]?.jsonPrimitive?.content ?: "UNKNOWN"
            val schemaVersion = envelope["schemaVersion"]?.jsonPrimitive?.content ?: "0"
            // If items is missing or not an array, the file counts as having zero items rather
            // than failing.
            val itemList = envelope["items"] as? JsonArray ?: JsonArray(emptyList())

            // Every readable, parseable file is recorded here before decoding. Files with an
            // unknown kind or failed items still appear in the document list.
            docs.add(
                ContentDocument(
                    path,
                    kind,
                    schemaVersion,
                    itemList.size,
                    itemList
                )
            )

            // Each map builds the whole list before adding it, so decoding is all or nothing per
            // file. For example, a LESSONS file with 10 items whose 7th is invalid adds no lessons
            // at all and produces one error.
            try {
                // Several files may share a kind. Their items are appended in the sorted path
                // order from listAssetFiles.
                when (kind) {
                    "MODULES"       -> modules += itemList.map { json.decodeFromJsonElement(CurriculumModule.serializer(), it) }
                    "LESSONS"       -> lessons += itemList.map { json.decodeFromJsonElement(Lesson.serializer(), it) }
                    "PATHS"         -> paths   += itemList.map { json.decodeFromJsonElement(LearningPath.serializer(), it) }
                    "QUESTIONS"     -> questions += itemList.map { json.decodeFromJsonElement(Question.serializer(), it) }
                    "FRAMEWORKS"    -> frameworks += itemList.map { json.decodeFromJsonElement(FrameworkDefinition.serializer(), it) }
                    "MAPPINGS"      -> mappings += itemList.map { json.decodeFromJsonElement(MappingPair.serializer(), it) }
                    "CONTROLS"      -> controlDetails += itemList.map { json.decodeFromJsonElement(ControlDetail.serializer(), it) }
                    "SCENARIOS"     -> scenarios += itemList.map { json.decodeFromJsonElement(Scenario.serializer(), it) }
                    "TOOLS"         -> tools += itemList.map { json.decodeFromJsonElement(ToolDefinition.serializer(), it) }
                    "TEMPLATES"     -> templates += itemList.map { json.decodeFromJsonElement(TemplateDocument.serializer(), it) }
                    "INTERVIEWS"    -> interviews += itemList.map { json.decodeFromJsonElement(InterviewTrack.serializer(), it) }
                    "PROJECTS"      -> projects += itemList.map { json.decodeFromJsonElement(CapstoneProject.serializer(), it) }
                    "ACCELERATOR"   -> accelerator += itemList.map { json.decodeFromJsonElement(AcceleratorDay.serializer(), it) }
                    "GLOSSARY"      -> glossary += itemList.map { json.decodeFromJsonElement(GlossaryTerm.serializer(), it) }
                    else -> errors.add("$path: unknown content kind '$kind'")
                }
            } catch (t: Exception) {
                errors.add("$path: failed to decode '$kind' items (${t.message})")
            }
        }

        // Only modules, paths (by order) and accelerator days (by day) are sorted. sortedBy is
        // stable, so ties keep file order, and every other list keeps file order.
        ContentIndex(
            modules.sortedBy { it.order },
            lessons,
            paths.sortedBy { it.order },
            questions,
            frameworks,
            mappings,
            controlDetails,
            scenarios,
            tools,
            templates,
            interviews,
            projects,
            accelerator.sortedBy { it.day },
            glossary,
            docs,
            errors
        )
    }

    private fun listAssetFiles(root: String): List<String> {
        val out = mutableListOf<String>()
        fun walk(path: String) {
            // A path that throws or returns null on list is treated as empty, so a missing root
            // yields no files and no error.
            val entries = try { assets.list(path) } catch (_: Exception) { emptyArray<String>() } ?: emptyArray<String>()
            if (entries.isEmpty()) return
            for (entry in entries) {
                // Avoids a double slash when the path already ends with one.
                val full = if (path.endsWith("/")) "${path}${entry}" else "$path/$entry"
                // Heuristic: a file can be opened, a folder throws on open.
                val isDir = try { assets.open(full).close(); false } catch (_: Exception) { true }
                if (isDir) walk(full) else out += full
            }
        }
        walk(root)
        // Sorting makes the load order, and thus the order of unsorted kinds, the same on every
        // run.
        return out.sorted()
    }

    // Convenience accessors that load the content on first use.
    suspend fun lessons(): List<Lesson> { ensureLoaded(); return index.value.lessons }
    suspend fun modules(): List<CurriculumModule> { ensureLoaded(); return index.value.modules }
    suspend fun questions(): List<Question> { ensureLoaded(); return index.value.questions }
    suspend fun frameworks(): List<FrameworkDefinition> { ensureLoaded(); return index.value.frameworks }
    suspend fun mappings(): List<MappingPair> { ensureLoaded(); return index.value.mappings }
    suspend fun controls(): List<ControlDetail> { ensureLoaded(); return index.value.controls }
    suspend fun scenarios(): List<Scenario> { ensureLoaded(); return index.value.scenarios }
    suspend fun tools(): List<ToolDefinition> { ensureLoaded(); return index.value.tools }
    suspend fun templates(): List<TemplateDocument> { ensureLoaded(); return index.value.templates }
    suspend fun interviews(): List<InterviewTrack> { ensureLoaded(); return index.value.interviews }
    suspend fun projects(): List<CapstoneProject> { ensureLoaded(); return index.value.projects }
    suspend fun accelerator(): List<AcceleratorDay> { ensureLoaded(); return index.value.accelerator }
    suspend fun glossary(): List<GlossaryTerm> { ensureLoaded(); return index.value.glossary }
    suspend fun paths(): List<LearningPath> { ensureLoaded(); return index.value.paths }

    /**
     * These lookups do not call ensureLoaded. Before a load finishes, they read the initial
     * ContentIndex.
     */
    fun lesson(id: String): Lesson? = index.value.lessonsById[id]
    fun question(id: String): Question? = index.value.questionsById[id]
    fun module(id: String): CurriculumModule? = index.value.modulesById[id]
    fun control(id: String): ControlDetail? = index.value.controlsById[id]

    fun lessonsForModule(moduleId: String): List<Lesson> {
        val mod = index.value.modulesById[moduleId] ?: return emptyList()
        // Lessons named in both lists are collapsed by the set, so each appears once.
        val ids = (mod.lessonIds + mod.advancedLessonIds).toSet()
        // Lessons are included if the module lists them or they name this module. For example,
        // with lessonIds [a] and a lesson b whose moduleId matches, both a and b are returned. The
        // result follows index order, not lessonIds order, and an unknown module id returns empty
        // even if some lessons name it.
        return index.value.lessons.filter { it.id in ids || it.moduleId == moduleId }
    }
}
