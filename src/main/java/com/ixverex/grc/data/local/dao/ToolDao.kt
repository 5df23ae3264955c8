/*
 * Room data-access interface for tool records, interview sessions, projects and simulator
 * decisions. Tool records carry a sample column; the user-record query and count keep only sample
 * = 0, while countSamples counts sample = 1 rows for one tool. Records and projects are written
 * with REPLACE upserts, whereas interviews and decisions are only inserted, read or cleared.
 */
package com.ixverex.grc.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixverex.grc.data.local.entity.InterviewSessionEntity
import com.ixverex.grc.data.local.entity.ProjectEntity
import com.ixverex.grc.data.local.entity.SimulatorDecisionEntity
import com.ixverex.grc.data.local.entity.ToolRecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ToolDao {

    // ---- Tool records ----
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRecord(record: ToolRecordEntity): Long

    /**
     * All records for one tool, sample or not, most recently updated first.
     */
    @Query("SELECT * FROM tool_records WHERE toolId = :toolId ORDER BY updatedAt DESC")
    fun observeRecords(toolId: String): Flow<List<ToolRecordEntity>>

    @Query("SELECT * FROM tool_records ORDER BY updatedAt DESC")
    fun observeAllRecords(): Flow<List<ToolRecordEntity>>

    @Query("SELECT * FROM tool_records WHERE id = :id")
    suspend fun getRecord(id: Long): ToolRecordEntity?

    @Query("SELECT * FROM tool_records WHERE sample = 0 AND toolId = :toolId ORDER BY updatedAt DESC")
    fun observeUserRecords(toolId: String): Flow<List<ToolRecordEntity>>

    /**
     * Returns 0 when the tool has no sample rows.
     */
    @Query("SELECT COUNT(*) FROM tool_records WHERE sample = 1 AND toolId = :toolId")
    suspend fun countSamples(toolId: String): Int

    @Query("DELETE FROM tool_records WHERE id = :id")
    suspend fun deleteRecord(id: Long)

    /**
     * Removes sample rows as well as user rows for every tool.
     */
    @Query("DELETE FROM tool_records")
    suspend fun clearRecords()

    /**
     * Counts user rows across every tool, unlike observeUserRecords, which is limited to one.
     */
    @Query("SELECT COUNT(*) FROM tool_records WHERE sample = 0")
    fun observeUserRecordCount(): Flow<Int>

    // ---- Interviews ----
    @Insert
    suspend fun insertInterview(session: InterviewSessionEntity)

    @Query("SELECT * FROM interview_sessions ORDER BY completedAt DESC")
    fun observeInterviews(): Flow<List<InterviewSessionEntity>>

    @Query("DELETE FROM interview_sessions")
    suspend fun clearInterviews()

    // ---- Projects ----
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProject(project: ProjectEntity)

    /**
     * Null when no project with this id has been stored.
     */
    @Query("SELECT * FROM projects WHERE projectId = :projectId")
    suspend fun getProject(projectId: String): ProjectEntity?

    @Query("SELECT * FROM projects")
    fun observeProjects(): Flow<List<ProjectEntity>>

    @Query("DELETE FROM projects")
    suspend fun clearProjects()

    // ---- Simulator decisions ----
    @Insert
    suspend fun insertDecision(decision: SimulatorDecisionEntity)

    @Query("SELECT * FROM simulator_decisions ORDER BY decidedAt DESC")
    fun observeDecisions(): Flow<List<SimulatorDecisionEntity>>

    /**
     * Counts every decision row and emits a new count whenever the table changes.
     */
    @Query("SELECT COUNT(*) FROM simulator_decisions")
    fun observeDecisionCount(): Flow<Int>

    @Query("DELETE FROM simulator_decisions")
    suspend fun clearDecisions()
}
