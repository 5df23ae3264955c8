package com.ixverex.grc.data

import androidx.test.core.app.ApplicationProvider
import com.ixverex.grc.GrcApplication
import com.ixverex.grc.forgetFileProviderRoots
import com.ixverex.grc.signInEndpoint
import com.ixverex.grc.core.AppContainer
import com.ixverex.grc.data.auth.AuthResult
import com.ixverex.grc.data.content.Difficulty
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.data.content.Question
import com.ixverex.grc.data.content.QuestionOption
import com.ixverex.grc.data.content.QuestionType
import com.ixverex.grc.data.local.entity.StudySessionEntity
import com.ixverex.grc.data.repo.LearningRepository
import com.ixverex.grc.data.settings.MentorProvider
import com.ixverex.grc.data.settings.SettingsStore
import com.ixverex.grc.data.settings.ThemeMode
import com.ixverex.grc.domain.assessment.Answer
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.domain.export.ExportService
import com.ixverex.grc.domain.toolkit.ToolRegistry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** The data layer as the app joins it: AppContainer, its repositories and a real Room database. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Robolectric makes a new Application for each test, with its own files folder, so the
     * container's database and stores are those of this test.
     */
    private val app = ApplicationProvider.getApplicationContext<GrcApplication>()
    private val container: AppContainer = app.container

    /**
     * Builds a two-option multiple-choice question whose only right option is correct, so the
     * assessment test can choose which answers score.
     */
    private fun question(id: String, domain: String, correct: String) = Question(
        id = id, domain = domain, topic = "t", type = QuestionType.MULTIPLE_CHOICE,
        difficulty = Difficulty.BEGINNER, stem = "?",
        options = listOf(QuestionOption("a", "A"), QuestionOption("b", "B")),
        correctOptionIds = listOf(correct),
    )

    @Test
    fun lessonProgressNotesBookmarksMinutesAndStreak() = runBlocking {
        val learning = container.learningRepository
        val lesson = Lesson(id = "L1", moduleId = "M1", topic = "t", title = "Risk basics")
        // markViewed creates the progress row, so progressFor is non-null but not yet completed.
        learning.markViewed(lesson)
        assertFalse(learning.progressFor("L1")!!.completed)
        learning.markCompleted("L1", "M1", "Risk basics")
        // A confidence above the range is expected back as 100, as asserted below.
        learning.setConfidence("L1", 140)
        val progress = learning.progressFor("L1")!!
        assertTrue(progress.completed)
        assertEquals(100, progress.confidence)
        assertEquals(1, learning.completedCount().first())

        // A null id inserts a new note and returns its id; passing that id back updates the same
        // note.
        val noteId = learning.saveNote(null, "L1", "First", "body")
        // The blank title leaves the saved title "First" in place while the body changes, as the
        // pair assertion below shows.
        learning.saveNote(noteId, "L1", "", "edited")
        val note = learning.notesFor("L1").first().single()
        assertEquals("First" to "edited", note.title to note.body)
        learning.deleteNote(noteId)
        assertTrue(learning.allNotes().first().isEmpty())

        // bookmarked is the current state: false adds the bookmark, true removes it.
        learning.toggleBookmark("L1", "Risk basics", "t", "LESSON", bookmarked = false)
        assertTrue(learning.isBookmarked("L1").first())
        learning.toggleBookmark("L1", "Risk basics", "t", "LESSON", bookmarked = true)
        assertFalse(learning.isBookmarked("L1").first())

        learning.logStudySession(25, "L1", "LESSON")
        // A zero-minute session adds nothing: today's and this week's totals both stay 25.
        learning.logStudySession(0, "L1", "LESSON")
        assertEquals(25, learning.minutesToday().first())
        assertEquals(25, learning.minutesThisWeek().first())
        // One day with study time gives a streak of 1.
        assertEquals(1, learning.streak().first())
        // A session three days back is inserted through the DAO directly, after the today and week
        // checks, so only the total has to include it: 25 + 10 = 35.
        container.database.learningDao().insertSession(
            StudySessionEntity(epochDay = LearningRepository.today() - 3, minutes = 10, activityType = "LESSON"))
        assertEquals(35, learning.minutesTotal().first())
    }

    @Test
    fun aSignInReplyWithoutOkOrTokenIsAFailure() = runBlocking {
        // A service on this machine with the stand-in's certificate answers 200 with an empty token.
        signInEndpoint()
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { File("target/signin-stub/stub-keys.p12").inputStream().use { load(it, password) } }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers, null, null)
        }
        // Port 0 lets the system pick a free port, read back from server.address to build the
        // login URL.
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { ex ->
                val body = "{\"token\":\"\"}".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val result = container.authRepository.login("https://127.0.0.1:${server.address.port}/", "analyst", "vanguard-2024")
            // The result is the failure message, so an unexpected Success is printed.
            assertTrue(result.toString(), result is AuthResult.Failure)
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0)
        }
    }

    @Test
    fun assessmentAttemptFromStartToFinalise() = runBlocking {
        val repo = container.assessmentRepository
        val questions = listOf(question("q1", "AUDIT", "a"), question("q2", "AUDIT", "b"))
        val id = repo.startAttempt("dom_audit", "Audit", "DOMAIN", "AUDIT", passMark = 50)
        // q1 is answered right and q2 wrong, since q2's right option is b.
        val answers = listOf(Answer("q1", listOf("a")), Answer("q2", listOf("a")))
        // 90 is the time spent in seconds, read back later as timeSpentSeconds.
        val result = repo.finaliseAttempt(id, questions, answers, container.assessmentEngine, 90, passMark = 50)
        // The competency cache is rebuilt on this call, after finaliseAttempt has stored the
        // responses.
        repo.refreshCompetencyCache(container.competencyEngine)

        val attempt = repo.getAttempt(id)!!
        // One of two right gives 50%, which still passes a pass mark of 50, so reaching the mark
        // counts as a pass.
        assertEquals(50, attempt.scorePercent)
        assertEquals(1 to 2, attempt.correctCount to attempt.totalCount)
        assertEquals(90, attempt.timeSpentSeconds)
        assertTrue(attempt.passed && result.passed && attempt.completedAt != null)
        assertEquals(listOf(true, false), repo.getResponses(id).sortedBy { it.questionId }.map { it.correct })
        val stats = repo.questionStats().first().associateBy { it.questionId }
        assertEquals(1, stats.getValue("q1").correctCount)
        assertEquals(false, stats.getValue("q2").lastResultCorrect)
        // Only the question last answered wrong is listed as weak.
        assertEquals(listOf("q2"), repo.weakQuestions().first().map { it.questionId })
        val audit = repo.cachedCompetencies().first().single { it.domain == "AUDIT" }
        // The cached AUDIT row counts both answers at 50% accuracy.
        assertEquals(2 to 50, audit.questionsAnswered to audit.accuracy)
    }

    @Test
    fun toolRecordsSamplesProjectsDecisionsAndInterviews() = runBlocking {
        val toolkit = container.toolkitRepository
        val tool = ToolRegistry.all().first()
        // A null id creates a record; the second save with that id replaces title and data instead
        // of adding one, so the user count stays 1.
        val id = toolkit.saveRecord(null, tool.id, "Mine", "{\"a\":\"1\"}")
        toolkit.saveRecord(id, tool.id, "Mine v2", "{\"a\":\"2\"}")
        assertEquals("Mine v2", toolkit.getRecord(id)!!.title)
        assertEquals(1, toolkit.userRecordCount().first())
        toolkit.deleteRecord(id)
        assertNull(toolkit.getRecord(id))

        // Seeding twice must not duplicate: the count equals the number of tools with sample data,
        // and all records are samples because the user record was deleted above.
        toolkit.seedSamples()
        val seeded = toolkit.allRecords().first().size
        toolkit.seedSamples()
        assertEquals(ToolRegistry.all().count { it.sampleData.isNotEmpty() }, seeded)
        assertEquals(seeded, toolkit.allRecords().first().size)
        assertTrue(toolkit.allRecords().first().all { it.isSample })

        // A progress of 140 is expected back as 100.
        toolkit.saveProject("p1", "Project", "IN_PROGRESS", 140, "{}", "scope")
        assertEquals(100, toolkit.project("p1")!!.progressPercent)
        toolkit.recordDecision("s1", "ADVANCED", 2, 60, 100, "why")
        assertEquals(1, toolkit.decisionCount().first())
        toolkit.saveInterview("r1", "Analyst", "{}", 4, "{}")
        assertEquals("Analyst", toolkit.interviews().first().single().roleTitle)
    }

    @Test
    fun settingsWrittenByOneStoreAreReadByANewOne() {
        // Out-of-range values are written so the test can see what the store keeps.
        container.settings.update {
            it.copy(themeMode = ThemeMode.DARK, textScale = 2.0f, dailyGoalMinutes = 10, learnerName = "Asha",
                mentorProvider = MentorProvider.entries.last(), isLoggedIn = true, loggedInUsername = "asha")
        }
        // A new SettingsStore reads from the stored settings instead of sharing the container's
        // in-memory state.
        val read = SettingsStore(app).state.value
        assertEquals(ThemeMode.DARK, read.themeMode)
        // 2.0 comes back as 1.6 and a 10-minute goal as 30, so the store changes values it does
        // not accept.
        assertEquals(1.6f, read.textScale)
        assertEquals(30, read.dailyGoalMinutes)
        assertEquals("Asha", read.learnerName)
        assertEquals(MentorProvider.entries.last(), read.mentorProvider)
        assertTrue(read.isLoggedIn)
        assertEquals("asha", read.loggedInUsername)
    }

    @Test
    fun exportWritesCsvAndPdfUnderFilesExportsWithFileProviderUris() = runBlocking {
        // FileProvider's cached roots point at an earlier test's files folder; clearing them lets
        // URIs resolve under this test's folder.
        forgetFileProviderRoots()
        val export = container.exportService
        // The first cell holds a comma and quotes so the CSV quoting can be checked below.
        val csv = export.exportCsv("risks", listOf("Risk", "Owner"), listOf(listOf("Data, \"leak\"", "CISO")), title = "Register")
        val pdf = export.exportPdf("risks", "Register", sections = listOf(ExportService.PdfSection("Top risks", bullets = listOf("Data leak"))))
        val dir = File(app.filesDir, "exports")
        for ((result, mime) in listOf(csv to "text/csv", pdf to "application/pdf")) {
            assertTrue(result.toString(), result is ExportResult.Success)
            // The smart cast does not carry over from the assertion, so the cast is explicit.
            result as ExportResult.Success
            assertEquals(mime, result.mimeType)
            // The file must be offered as a content URI under the app's fileprovider authority,
            // not as a file path.
            assertEquals("content", result.uri.scheme)
            assertEquals("${app.packageName}.fileprovider", result.uri.authority)
            assertTrue(File(dir, result.fileName).length() > 0)
        }
        val text = File(dir, (csv as ExportResult.Success).fileName).readText()
        // The file starts with a byte order mark and a "# Register" title line before the header
        // row.
        assertTrue(text.startsWith("\uFEFF# Register"))
        // The cell is wrapped in quotes because of the comma, and each inner quote is doubled.
        assertTrue(text.contains("\"Data, \"\"leak\"\"\",CISO"))
        // PDFBox extracts the text, showing that the section heading and bullet were written as
        // text.
        val pdfText = PDFTextStripper().getText(Loader.loadPDF(File(dir, (pdf as ExportResult.Success).fileName)))
        assertTrue(pdfText, pdfText.contains("Top risks") && pdfText.contains("Data leak"))
    }
}
