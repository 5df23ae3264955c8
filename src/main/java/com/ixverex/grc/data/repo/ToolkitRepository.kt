/*
 * Wraps one ToolDao and a fixed list of tool definitions, passing DAO flows straight through for
 * reads and stamping each write with the current wall-clock time. Tool records, projects,
 * simulator decisions and interview sessions are separate kinds of rows that share only this DAO,
 * and clearRecords wipes all four together. seedSamples turns each tool's sampleData into one
 * sample record, using sampleJson and escapeJson to build the stored text.
 */
package com.ixverex.grc.data.repo

import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.data.local.dao.ToolDao
import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.data.local.entity.SimulatorDecisionEntity
import com.ixverex.grc.data.local.entity.ToolRecordEntity
import kotlinx.coroutines.flow.Flow

class ToolkitRepository(
    private val dao: ToolDao,
    private val tools: List<ToolDefinition>
) {
    fun records(toolId: String): Flow<List<ToolRecordEntity>> = dao.observeRecords(toolId)
    fun userRecords(toolId: String): Flow<List<ToolRecordEntity>> = dao.observeUserRecords(toolId)
    fun allRecords(): Flow<List<ToolRecordEntity>> = dao.observeAllRecords()
    fun userRecordCount(): Flow<Int> = dao.observeUserRecordCount()
    suspend fun getRecord(id: Long): ToolRecordEntity? = dao.getRecord(id)

    suspend fun saveRecord(
        id: Long?,
        toolId: String,
        title: String,
        dataJson: String,
        isSample: Boolean = false
    ): Long {
        val now = System.currentTimeMillis()
        // An id of null or 0 means a new row, with createdAt and updatedAt both set to now.
        // Otherwise the stored row is loaded so its toolId and createdAt are kept, and the toolId
        // argument is used only when no row has that id.
        val entity = if (id == null || id == 0L) {
            ToolRecordEntity(toolId = toolId, title = title, dataJson = dataJson, isSample = isSample, createdAt = now, updatedAt = now)
        } else {
            val existing = dao.getRecord(id)
            (existing ?: ToolRecordEntity(toolId = toolId, title = title, dataJson = dataJson, createdAt = now))
                .copy(title = title, dataJson = dataJson, isSample = isSample, updatedAt = now)
        }
        // The returned Long is whatever upsertRecord yields for this entity.
        return dao.upsertRecord(entity)
    }

    suspend fun deleteRecord(id: Long) {
        dao.deleteRecord(id)
    }

    suspend fun clearRecords() {
        // Clears all four kinds of stored rows, not just tool records.
        dao.clearRecords(); dao.clearInterviews(); dao.clearProjects(); dao.clearDecisions()
    }

    fun projects(): Flow<List<ProjectEntity>> = dao.observeProjects()
    suspend fun project(projectId: String): ProjectEntity? = dao.getProject(projectId)

    suspend fun saveProject(projectId: String, title: String, status: String, progressPercent: Int, answersJson: String, lastSection: String) {
        // Progress is clamped before storing, so 130 is saved as 100 and -5 as 0.
        dao.upsertProject(
            ProjectEntity(
                projectId = projectId,
                title = title,
                status = status,
                progressPercent = progressPercent.coerceIn(0, 100),
                answersJson = answersJson,
                lastSection = lastSection,
                updatedAt = System.currentTimeMillis()
            )
        )
    }

    fun decisions(): Flow<List<SimulatorDecisionEntity>> = dao.observeDecisions()
    fun decisionCount(): Flow<Int> = dao.observeDecisionCount()

    suspend fun recordDecision(scenarioId: String, difficulty: String, optionIndex: Int, score: Int, maxScore: Int, rationale: String) {
        dao.insertDecision(
            SimulatorDecisionEntity(
                scenarioId = scenarioId,
                difficulty = difficulty,
                optionIndex = optionIndex,
                score = score,
                maxScore = maxScore,
                rationale = rationale,
                decidedAt = System.currentTimeMillis()
            )
        )
    }

    fun interviews(): Flow<List<InterviewSessionEntity>> = dao.observeInterviews()

    suspend fun saveInterview(roleId: String, roleTitle: String, answersJson: String, score: Int, dimensionScoresJson: String) {
        dao.insertInterview(
            InterviewSessionEntity(
                roleId = roleId,
                roleTitle = roleTitle,
                answersJson = answersJson,
                score = score,
                dimensionScoresJson = dimensionScoresJson,
                completedAt = System.currentTimeMillis()
            )
        )
    }

    suspend fun seedSamples() {
        tools.forEach { tool ->
            if (tool.sampleData.isEmpty()) return@forEach
            // A tool is seeded only when it has no sample rows yet, so calling this on every start
            // adds at most one sample per tool. Tools with empty sampleData were already skipped
            // above.
            if (dao.countSamples(tool.id) <= 0) {
                dao.upsertRecord(
                    ToolRecordEntity(
                        toolId = tool.id,
                        title = "Sample - ${tool.name}",
                        dataJson = sampleJson(tool),
                        isSample = true,
                        createdAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    private fun sampleJson(tool: ToolDefinition): String {
        // Each entry becomes a quoted key and a quoted value separated by a colon, and entries are
        // joined by commas in the map's iteration order.
        return tool.sampleData.entries.joinToString(",") { (key, value) ->
            "\"${key.escapeJson()}\":\"${value.escapeJson()}\""
        }
    }

    /**
     * Backslashes are doubled first, so the backslashes added by the later replacements are not
     * doubled again. A newline becomes backslash-n, and a carriage return is dropped entirely.
     */
    private fun String.escapeJson(): String = replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "")
}
