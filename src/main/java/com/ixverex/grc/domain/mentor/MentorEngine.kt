/*
 * Answers a free-text question offline by labelling its wording with an intent, running a content
 * search, and assembling a MentorAnswer from the ranked results. ask drives the whole path: it
 * trims the question, returns early on blank input or an empty result list, then groups results by
 * kind and passes them to private builders for the headline, body, citations, actions and caveats.
 * The intent string is chosen once and steers the headline prefix, the first suggested action and
 * the comparison caveat. The builders look up extra details in the shared ContentIndex by id, and
 * a missing entry only drops that detail. starterQuestions returns a fixed list that does not
 * depend on the index.
 */
package com.ixverex.grc.domain.mentor

import com.ixverex.grc.data.content.ContentIndex
import com.ixverex.grc.data.content.ContentSearch
import com.ixverex.grc.data.content.SearchKind
import com.ixverex.grc.data.content.SearchResult

/**
 * Offline mentor / advisor.
 *
 * This engine answers a natural-language question by retrieving the most
 * relevant curriculum items from the local content corpus and assembling a
 * structured answer (headline + body + citations + actions + caveats) from them.
 *
 * When the corpus has nothing relevant, the answer says so instead of
 * inventing a standard reference.
 */
class MentorEngine(private val index: ContentIndex) {

    /**
     * Built once over the same index that buildBody later queries by id, so search hits and detail
     * lookups come from one corpus.
     */
    private val search = ContentSearch(index)

    /**
     * Every answer takes one of three shapes: a prompt for blank input, a "not covered" reply when
     * search finds nothing, or an answer built from the results. The trimmed question is used for
     * the check and the echoed text; the search gets it without punctuation, because every word
     * must match.
     */
    fun ask(question: String): MentorAnswer {
        val trimmed = question.trim()
        if (trimmed.isEmpty()) {
            return MentorAnswer(
                question = trimmed,
                headline = "Ask a specific question",
                body = "Describe the concept, standard, control or decision you want to understand. " +
                    "For example: \"How do I justify an ISO 27001 exclusion?\" or " +
                    "\"What is the difference between risk appetite and risk tolerance?\"",
                citations = emptyList(),
                suggestedActions = emptyList(),
                caveats = emptyList(),
                intent = "empty"
            )
        }

        // Intent is classified on the trimmed text with its punctuation intact, before the text is
        // cleaned for search.
        val intent = classifyIntent(trimmed)
        // Every character that is not a letter, digit or whitespace becomes a space, so
        // "ISO-27001?" is searched as "ISO 27001". At most 12 results come back, in the order the
        // search ranks them.
        val results = search.search(trimmed.replace(Regex("""[^\p{L}\p{N}\s]"""), " "), limit = 12)

        if (results.isEmpty()) {
            return MentorAnswer(
                question = trimmed,
                headline = "The curriculum does not cover that yet",
                body = "No content in the offline corpus matched that question closely enough to answer " +
                    "responsibly. Try the terminology used by the frameworks themselves - for example " +
                    "\"control effectiveness\", \"risk appetite\", \"Statement of Applicability\", " +
                    "\"DPIA\" or \"RTO\". You can also use global search to find the specific lesson yourself.",
                citations = emptyList(),
                suggestedActions = listOf(
                    "Search the glossary for the term",
                    "Open the Framework Explorer to check the relevant standard",
                    "Raise it in a simulator scenario, where you can practise the decision"
                ),
                caveats = listOf(
                    "This mentor answers only from the curriculum shipped in this application. " +
                        "It will not invent a standard clause or a regulatory obligation."
                ),
                intent = intent
            )
        }

        // The four groups keep search order. A result lands in exactly one group, so the body
        // never lists the same item twice.
        val lessons = results.filter { it.kind == SearchKind.LESSON }
        val controls = results.filter { it.kind == SearchKind.CONTROL }
        val frameworks = results.filter { it.kind == SearchKind.FRAMEWORK }
        val others = results.filter { it.kind !in setOf(SearchKind.LESSON, SearchKind.CONTROL, SearchKind.FRAMEWORK) }

        // first() cannot throw here because the empty case has already returned.
        val top = results.first()
        val headline = buildHeadline(top, intent)
        val body = buildBody(intent, lessons, controls, frameworks, others)
        val citations = buildCitations(results)
        val actions = buildActions(intent, results)
        val caveats = buildCaveats(intent, results)

        return MentorAnswer(
            question = trimmed,
            headline = headline,
            body = body,
            citations = citations,
            suggestedActions = actions,
            caveats = caveats,
            intent = intent
        )
    }

    private fun classifyIntent(question: String): String {
        val q = question.lowercase()
        return when {
            listOf("how do i", "how to", "steps", "process", "implement").any { q.contains(it) } -> "implementation"
            listOf("difference between", "vs ", "versus", "compare").any { q.contains(it) } -> "comparison"
            listOf("evidence", "audit", "prove", "demonstrate").any { q.contains(it) } -> "evidence"
            listOf("decision", "escalate", "approve", "reject", "accept", "justify").any { q.contains(it) } -> "decision"
            listOf("who", "role", "responsib").any { q.contains(it) } -> "roles"
            listOf("what is", "define", "meaning of", "explain").any { q.contains(it) } -> "definition"
            else -> "general"
        }
    }

    /**
     * The "roles", "definition" and "general" intents get no prefix and reuse the top result's
     * title unchanged.
     */
    private fun buildHeadline(top: SearchResult, intent: String): String {
        return when (intent) {
            "comparison" -> "Comparison: ${top.title}"
            "evidence" -> "Evidence approach for ${top.title}"
            "decision" -> "Decision guidance for ${top.title}"
            "implementation" -> "How to approach ${top.title}"
            else -> top.title
        }
    }

    /**
     * Only the first lesson contributes prose, capped at 1400 characters, and a blank body falls
     * back to the subtitle. The section caps are 4 controls, 3 frameworks and 4 others, so a full
     * set of 12 results is never listed in full.
     */
    private fun buildBody(
        intent: String,
        lessons: List<SearchResult>,
        controls: List<SearchResult>,
        frameworks: List<SearchResult>,
        others: List<SearchResult>
    ): String {
        val sb = StringBuilder()
        lessons.firstOrNull()?.let { lesson ->
            val detail = index.lessonsById[lesson.id]
            sb.append(lesson.body.ifBlank { lesson.subtitle }.take(1400))
            // A lesson with no entry in lessonsById still gets its prose. Only the separator and
            // the exercise brief are skipped.
            detail?.let {
                sb.append("\n\n")
                it.practicalExercise?.let { ex -> sb.append("Practical application. ").append(ex.brief).append("\n") }
            }
        }
        if (controls.isNotEmpty()) {
            sb.append("\n\nControls to consider:\n")
            controls.take(4).forEach { c ->
                val detail = index.controlsById[c.id]
                sb.append("- ${c.title}")
                detail?.let { sb.append(" - ").append(it.objective) }
                sb.append("\n")
            }
        }
        if (frameworks.isNotEmpty()) {
            sb.append("\n\nAuthoritative reference:\n")
            frameworks.take(3).forEach { f ->
                val detail = index.frameworksById[f.id]
                sb.append("- ${f.title}")
                detail?.let {
                    sb.append(" (").append(it.publisher)
                    // The edition is added only when it is non-blank, which avoids a dangling ",
                    // ". The verification date is always appended when details exist.
                    if (it.edition.isNotBlank()) sb.append(", ").append(it.edition)
                    sb.append("; verified ").append(it.lastVerified).append(")")
                }
                sb.append("\n")
            }
        }
        if (others.isNotEmpty()) {
            sb.append("\n\nAlso relevant:\n")
            others.take(4).forEach { sb.append("- ${it.title}\n") }
        }
        // trim removes the leading blank lines left when there is no lesson and a later section
        // opens the text with "\n\n".
        return sb.toString().trim()
    }

    /**
     * Citations cover the first 8 results across all kinds, in search order. They do not follow
     * the per-section caps that the body uses.
     */
    private fun buildCitations(results: List<SearchResult>): List<Citation> {
        return results.take(8).map { r ->
            Citation(label = "${r.kind.label}: ${r.title}", route = r.route, kind = r.kind)
        }
    }

    /**
     * The list holds one intent-specific line plus up to three lines for the first lesson, control
     * and scenario found anywhere in the results. distinct removes repeated text before the cap of
     * 5 is applied.
     */
    private fun buildActions(intent: String, results: List<SearchResult>): List<String> {
        val actions = mutableListOf<String>()
        when (intent) {
            "implementation" -> actions.add("Turn this into a work instruction: name the owner, the trigger and the evidence you will hold.")
            "decision" -> actions.add("Write down the decision, the options considered, the criteria applied and the review date.")
            "evidence" -> actions.add("Identify who can produce the evidence, the period it covers, and who validated it.")
            "roles" -> actions.add("Confirm the decision is within the role's delegated authority, and escalate if it is not.")
            "comparison" -> actions.add("Check what the second framework adds before assuming your existing evidence satisfies it.")
            else -> actions.add("Open the linked lesson and work through its practical exercise.")
        }
        // Each firstOrNull scans all results, not only the grouped lists, so a lesson ranked 12th
        // can still produce an action.
        results.firstOrNull { it.kind == SearchKind.LESSON }?.let {
            actions.add("Read \"${it.title}\" and complete its exercise.")
        }
        results.firstOrNull { it.kind == SearchKind.CONTROL }?.let {
            actions.add("Review Annex A control ${it.title} for implementation guidance and common gaps.")
        }
        results.firstOrNull { it.kind == SearchKind.SCENARIO }?.let {
            actions.add("Practise the decision in the simulator scenario \"${it.title}\".")
        }
        return actions.distinct().take(5)
    }

    /**
     * The output always begins with the corpus notice and ends with the not-approval notice,
     * giving between 2 and 4 caveats.
     */
    private fun buildCaveats(intent: String, results: List<SearchResult>): List<String> {
        val caveats = mutableListOf<String>()
        caveats.add("This answer is generated from the GRC VANGUARD curriculum corpus. It is a teaching aid, not professional advice.")
        if (intent == "comparison") {
            caveats.add("A mapping shows a shared objective. It does not establish compliance with either framework.")
        }
        // The check covers all results, not just the 3 frameworks shown in the body. The warning
        // appears only when no FRAMEWORK hit exists at all.
        if (results.none { it.kind == SearchKind.FRAMEWORK }) {
            caveats.add("No authoritative source in the corpus matched this question closely. Verify any standard or regulatory point against the current published text before relying on it.")
        }
        caveats.add("An AI-generated answer is not formal audit approval and is not evidence of conformity.")
        return caveats
    }

    /** A few starter questions to help the user. */
    fun starterQuestions(): List<String> = listOf(
        "What is the difference between risk appetite and risk tolerance?",
        "How do I justify excluding a control from the Statement of Applicability?",
        "What evidence proves a control is operating effectively?",
        "How do the Three Lines Model and ISO 27001 relate?",
        "When should I escalate a risk instead of accepting it?",
        "How do I build a risk register for a new business line?",
        "What makes a good audit finding?",
        "How do I map ISO 27001 controls to NIST CSF outcomes?",
        "What is a DPIA and when is one required?",
        "How should I respond to a failed vendor security assessment?"
    )
}
