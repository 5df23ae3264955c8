/*
 * Builds a fixed, in-memory list of assessment definitions the first time the object is used, and
 * offers lookup by id plus a generated daily assessment. The catalog holds no questions itself.
 * Each definition carries a poolSelector function, and callers hand that function the question
 * list they want narrowed by domain or passed through whole. Curried helpers build most selectors,
 * and definitions keeps a fixed order: one domain exam per CompetencyDomain entry, then
 * certification-aligned, mock and practice sets. dailyAssessment builds its definition on demand
 * and never adds it to definitions, so byId cannot return it.
 */
package com.ixverex.grc.domain.assessment

import com.ixverex.grc.data.content.Question
import com.ixverex.grc.domain.competency.CompetencyDomain

/**
 * The curated assessment programme: domain examinations, certification-aligned
 * practice examinations, mock examinations and open practice sets.
 *
 * These are original practice assessments under certification-aligned names.
 */
object AssessmentCatalog {

    /**
     * Curried so that byDomain("REGULATORY") yields a reusable selector. The selector keeps only
     * questions whose domain equals the given string exactly, with case counting, and returns an
     * empty list when none match.
     */
    private val byDomain: (String) -> (List<Question>) -> List<Question> = { domain ->
        { pool -> pool.filter { it.domain == domain } }
    }

    /**
     * Unlike byDomain, this matches without regard to case and keeps a question if any one of its
     * tags matches. A question tagged "cism" passes byTag("CISM"), and a question with no tags
     * never passes.
     */
    private val byTag: (String) -> (List<Question>) -> List<Question> = { tag ->
        { pool -> pool.filter { q -> q.tags.any { it.equals(tag, ignoreCase = true) } } }
    }

    /**
     * Identity selector: the pool is returned unchanged, so the full list the caller supplies
     * becomes the candidate set.
     */
    private val all: (List<Question>) -> List<Question> = { pool -> pool }

    /**
     * The list is built once, when the object initialises, in the order of the add calls. byId
     * returns the first match, so this order decides which entry wins if two ids ever coincide.
     * Domain exam ids come from lowercasing the enum id, so an id of "RISK_MANAGEMENT" gives
     * "dom_risk_management".
     */
    val definitions: List<AssessmentDefinition> = buildList {

        // ── Domain examinations: one per competency domain ─────────────────
        CompetencyDomain.entries.forEach { d ->
            add(
                AssessmentDefinition(
                    id = "dom_${d.id.lowercase()}",
                    title = "${d.title} Domain Examination",
                    description = "A full examination across ${d.title.lowercase()}. Covers " +
                        "${d.description} Questions are drawn from every difficulty level, " +
                        "weighted towards applied and expert items.",
                    kind = "DOMAIN_EXAM",
                    domain = d.id,
                    questionCount = 25,
                    timeLimitMinutes = 35,
                    passMark = 70,
                    tags = listOf(d.title),
                    poolSelector = byDomain(d.id)
                )
            )
        }

        // ── Certification-aligned practice examinations ─────────────────────
        add(
            AssessmentDefinition(
                id = "cert_cisa",
                title = "CISA-aligned Practice Examination",
                description = "A practice examination structured on the ISACA CISA domains: " +
                    "Information Systems Auditing Process, Governance and Management of IT, " +
                    "Acquisition Development and Implementation, Operations and Business " +
                    "Resilience, and Protection of Information Assets. These are original " +
                    "practice questions written for learning, not official ISACA examination content.",
                kind = "CERTIFICATION_PRACTICE",
                domain = "AUDIT",
                questionCount = 40,
                timeLimitMinutes = 55,
                passMark = 70,
                tags = listOf("CISA"),
                poolSelector = { pool -> pool.filter { it.domain == "AUDIT" || it.domain == "INFORMATION_SECURITY" } }
            )
        )
        // Uses an inline lambda rather than byDomain because it accepts two domains. A question
        // counts if its domain is either "INFORMATION_SECURITY" or "RISK_MANAGEMENT".
        add(
            AssessmentDefinition(
                id = "cert_cism", 
                title = "CISM-aligned Practice Examination",
                description = "A practice examination across the four CISM domains: Information " +
                    "Security Governance, Information Risk Management, Information Security " +
                    "Program Development and Management, and Information Security Incident " +
                    "Management. Original learning content only.",
                kind = "CERTIFICATION_PRACTICE",
                domain = "INFORMATION_SECURITY",
                questionCount = 40, timeLimitMinutes = 55, passMark = 70,
                tags = listOf("CISM"),
                poolSelector = { pool -> pool.filter { it.domain == "INFORMATION_SECURITY" || it.domain == "RISK_MANAGEMENT" } }
            )
        )
        // This is the widest certification filter, taking four domains. Its tag list is a plain
        // label and plays no part in selection.
        add(
            AssessmentDefinition(
                id = "cert_cissp", 
                title = "CISSP-aligned Practice Examination",
                description = "A practice examination across the eight CISSP knowledge areas, " +
                    "weighted towards governance, risk and GRC-relevant security concepts " +
                    "rather than pure exploitation technique. Original learning content only - " +
                    "not official ISC2 material.",
                kind = "CERTIFICATION_PRACTICE",
                domain = "INFORMATION_SECURITY",
                questionCount = 45, timeLimitMinutes = 60, passMark = 70,
                tags = listOf("CISSP"),
                poolSelector = { pool -> pool.filter {
                    // These comparisons are exact and case-sensitive, like byDomain, so a question
                    // whose domain is "privacy" in lower case is left out.
                    it.domain == "INFORMATION_SECURITY" || it.domain == "RISK_MANAGEMENT" ||
                        it.domain == "PRIVACY" || it.domain == "BUSINESS_CONTINUITY"
                } }
            )
        )
        // The filter is keyed to COMPLIANCE and INFORMATION_SECURITY. Its domain field of
        // "COMPLIANCE" is metadata and is not itself used by the selector.
        add(
            AssessmentDefinition(
                id = "cert_iso27001",
                title = "ISO/IEC 27001 Practitioner Examination",
                description = "An examination across ISMS implementation, risk management, Annex A " +
                    "control themes, internal audit and the management review cycle.",
                kind = "CERTIFICATION_PRACTICE",
                domain = "COMPLIANCE",
                questionCount = 35, timeLimitMinutes = 50, passMark = 70,
                tags = listOf("ISO 27001"),
                poolSelector = { pool -> pool.filter { it.domain == "COMPLIANCE" || it.domain == "INFORMATION_SECURITY" } }
            )
        )
        // This is the only certification set with a pass mark of 75 rather than 70, and its filter
        // pairs LEADERSHIP with GOVERNANCE.
        add(
            AssessmentDefinition(
                id = "cert_leadership",
                title = "Enterprise GRC Leadership Examination",
                description = "A senior-level examination on operating model design, audit and " +
                    "compliance programme management, executive and board reporting, risk " +
                    "appetite and leadership judgement.",
                kind = "CERTIFICATION_PRACTICE",
                domain = "LEADERSHIP",
                questionCount = 30, timeLimitMinutes = 45, passMark = 75,
                tags = listOf("GRC Leadership"),
                poolSelector = { pool -> pool.filter { it.domain == "LEADERSHIP" || it.domain == "GOVERNANCE" } }
            )
        )

        // ── Mock examinations ───────────────────────────────────────────────
        add(
            AssessmentDefinition(
                id = "mock_full_1", 
                title = "Comprehensive Mock Examination 1 - Foundation",
                description = "A full-length mock across every domain at foundation and " +
                    "intermediate level.",
                kind = "MOCK_EXAM", domain = "GENERAL",
                questionCount = 50, timeLimitMinutes = 70, passMark = 70,
                tags = listOf("Mock"), poolSelector = all
            )
        )
        // The three comprehensive mocks all use the whole pool and rise step by step: 50, 60 then
        // 65 questions, 70, 80 then 90 minutes, and pass marks of 70, 72 then 74.
        add(
            AssessmentDefinition(
                id = "mock_full_2", 
                title = "Comprehensive Mock Examination 2 - Analyst",
                description = "A full-length mock weighted towards applied judgement across all " +
                    "ten domains.",
                kind = "MOCK_EXAM", domain = "GENERAL",
                questionCount = 60, timeLimitMinutes = 80, passMark = 72,
                tags = listOf("Mock"), poolSelector = all
            )
        )
        // The poolSelector is the same as in the two mocks before it, so any harder mix has to
        // come from the pool the caller passes in.
        add(
            AssessmentDefinition(
                id = "mock_full_3", 
                title = "Comprehensive Mock Examination 3 - Specialist",
                description = "A demanding mock with advanced and expert items, mixed across " +
                    "every domain.",
                kind = "MOCK_EXAM", domain = "GENERAL",
                questionCount = 65, timeLimitMinutes = 90, passMark = 74,
                tags = listOf("Mock"), poolSelector = all
            )
        )
        // This mock uses byDomain with a single domain, so the pool holds only REGULATORY
        // questions, even though its tags also list "Mock".
        add(
            AssessmentDefinition(
                id = "mock_regulatory",
                title = "Mock Examination - Regulatory and Examination Management",
                description = "A mock focused on obligation management, examination handling and " +
                    "enforcement response.",
                kind = "MOCK_EXAM", domain = "REGULATORY",
                questionCount = 40, timeLimitMinutes = 55, passMark = 72,
                tags = listOf("Mock", "Regulatory"), poolSelector = byDomain("REGULATORY")
            )
        )
        // This mock draws only LEADERSHIP questions. The cert_leadership exam above also admits
        // GOVERNANCE questions.
        add(
            AssessmentDefinition(
                id = "mock_leadership",
                title = "Mock Examination - Executive and Board Facing",
                description = "A mock built from management decision scenarios, board reporting " +
                    "and stakeholder conflict.",
                kind = "MOCK_EXAM", domain = "LEADERSHIP",
                questionCount = 35, timeLimitMinutes = 50, passMark = 75,
                tags = listOf("Mock", "Leadership"), poolSelector = byDomain("LEADERSHIP")
            )
        )

        // ── Open practice ────────────────────────────────────────────────────
        add(
            AssessmentDefinition(
                id = "practice_random",
                title = "Randomised Practice Set",
                description = "A mixed set drawn from the whole question bank, balanced across difficulty.",
                kind = "PRACTICE", domain = "GENERAL",
                questionCount = 20, timeLimitMinutes = 0, passMark = 0,
                tags = listOf("Practice"), poolSelector = all
            )
        )
        // This set has the same question count, zero time limit, zero pass mark and whole-pool
        // selector as practice_random. Only its id, title and description differ.
        add(
            AssessmentDefinition(
                id = "practice_weak",
                title = "Weak-Area Remediation",
                description = "Items drawn from domains where your recent accuracy has been lowest.",
                kind = "PRACTICE", domain = "GENERAL",
                questionCount = 20, timeLimitMinutes = 0, passMark = 0,
                tags = listOf("Practice"), poolSelector = all
            )
        )
    }

    /**
     * This is a linear search over definitions and returns null for an unknown id or for any
     * "daily_" id.
     */
    fun byId(id: String): AssessmentDefinition? = definitions.firstOrNull { it.id == id }

    /**
     * A generated daily assessment of up to eight shuffled questions from the
     * given pool, or null when the pool is empty.
     */
    fun dailyAssessment(day: Int, questionPool: List<Question>): AssessmentDefinition? {
        // The shuffle comes first so that take(8) picks a random subset. A pool of 30 gives 8
        // random questions, and a pool of 5 gives all 5 in random order.
        val pool = questionPool.shuffled().take(8)
        // Only an empty input pool leads here, since take(8) on any non-empty list returns at
        // least one item.
        if (pool.isEmpty()) return null
        // questionCount is the actual sample size, so it can be below 8. The selector closes over
        // the sample: a list no larger than the sample is returned unchanged, and a larger one is
        // replaced by the captured sample. With an 8-question sample, passing 30 questions returns
        // the original 8, and passing 5 returns those 5.
        return AssessmentDefinition(
            id = "daily_$day", 
            title = "Daily Assessment - Day $day",
            description = "A short assessment to close out the day's learning.",
            kind = "DAILY", domain = "GENERAL",
            questionCount = pool.size, timeLimitMinutes = 12, passMark = 60,
            tags = listOf("Daily"),
            poolSelector = { p -> if (p.size <= pool.size) p else pool }
        )
    }
}
