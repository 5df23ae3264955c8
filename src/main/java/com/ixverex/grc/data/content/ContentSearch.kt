/*
 * Flattens every record type in the index into one precomputed list of entries when the object is
 * constructed, and never rebuilds that list. Each record contributes a title, a body, a tag string
 * and a route, and lowercase copies of the title, body and tags are kept for matching. Each search
 * call only reads that shared list. It splits the query into tokens, keeps entries of the
 * requested kinds, scores each entry token by token, and returns the best results in score order.
 */
package com.ixverex.grc.data.content

/**
 * Global, case-insensitive, token-ranked search across the content index.
 * Matches modules, lessons, controls, practice questions, frameworks,
 * scenarios, tools, templates, glossary terms, interview tracks and
 * capstone projects against a query, returning a single ranked list of
 * [SearchResult]s.
 *
 * A match on the record's title outranks a match buried in its body, and
 * every token of a multi-word query must appear somewhere in the record
 * for it to count.
 */
class ContentSearch(index: ContentIndex) {

    /**
     * Entries are ordered modules, lessons, controls, questions, frameworks, scenarios, tools,
     * templates, glossary, interviews, then projects. Because the sort in search is stable, this
     * order also ranks entries with equal scores.
     */
    private val entries: List<Entry> = buildEntries(index)

    /**
     * An empty kinds set means every kind is searched. The limit caps the returned count and is
     * applied after sorting.
     */
    fun search(query: String, kinds: Set<SearchKind> = emptySet(), limit: Int = 60): List<SearchResult> {
        val q = query.trim().lowercase()
        if (q.isEmpty()) return emptyList()
        // Tokens shorter than two characters are dropped. So "SOC 2" is matched on "soc" alone,
        // and a query made only of single letters returns an empty list.
        val tokens = q.split(Regex("""\s+""")).filter { it.length >= 2 }
        if (tokens.isEmpty()) return emptyList()
        // sortedByDescending is stable, so ties keep the entry order from buildEntries.
        return entries
            .asSequence()
            .filter { kinds.isEmpty() || it.result.kind in kinds }
            .map { it to score(it, tokens) }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .take(limit)
            .map { it.first.result }
            .toList()
    }

    /** Fixed list of suggested queries. */
    fun suggestions(): List<String> = listOf(
        "risk appetite", "statement of applicability", "three lines model",
        "incident response", "vendor due diligence", "DPIA", "SOC 2",
        "PCI DSS", "RBI", "NIST CSF", "risk register", "internal audit",
        "zero trust", "board reporting", "AI governance",
    )

    /**
     * Sums the per-token scores. Take the token "risk" against the title "Risk register", with
     * "risk" also in the tags and three times in the body. That gives 60 for the title hit, 30 for
     * the prefix, 25 for the tags and 3 × 6 = 18 for the body, for 133 in total. Body points stop
     * growing at five occurrences (30).
     */
    private fun score(entry: Entry, tokens: List<String>): Int {
        var total = 0
        for (t in tokens) {
            val tokenScore = (if (entry.titleLower.contains(t)) 60 else 0) +
                (if (entry.titleLower.startsWith(t)) 30 else 0) +
                (if (entry.tagLower.contains(t)) 25 else 0) +
                (countOccurrences(entry.bodyLower, t) * 6).coerceAtMost(30)
            // One token with no hit anywhere zeroes the whole entry, which the filter in search
            // then drops.
            if (tokenScore == 0) return 0 // every token must match something
            total += tokenScore
        }
        return total
    }

    /**
     * Counts non-overlapping occurrences by resuming the scan just past each match, so "aa" in
     * "aaaa" counts 2. The needle must be non-empty, and search only passes tokens of at least two
     * characters.
     */
    private fun countOccurrences(haystack: String, needle: String): Int {
        var count = 0
        var index = haystack.indexOf(needle)
        while (index >= 0) {
            count++
            index = haystack.indexOf(needle, index + needle.length)
        }
        return count
    }

    /**
     * Each record becomes one entry. Fields folded into the body or the tags are searchable, while
     * the subtitle is only displayed and never scored.
     */
    private fun buildEntries(index: ContentIndex): List<Entry> {
        val out = mutableListOf<Entry>()

        index.modules.forEach { m ->
            out += entry(
                id = m.id, title = m.title, subtitle = m.subtitle, kind = SearchKind.MODULE,
                body = m.description, route = "module/${m.id}", tags = m.competencyDomain,
            )
        }

        index.lessons.forEach { l ->
            val body = buildString {
                append(l.summary).append(' ')
                // Section headings, section bodies and bullets are all appended, so any of them
                // can earn body points.
                l.sections.forEach { append(it.heading).append(' ').append(it.body).append(' '); it.bullets.forEach { b -> append(b).append(' ') } }
                l.examples.forEach { append(it.context).append(' ').append(it.outcome).append(' ') }
                l.practicalExercise?.let { append(it.brief).append(' ') }
                append(l.references.joinToString(" "))
            }
            // The subtitle adds " - subtopic" only when the subtopic is not blank. References go
            // into both the body and the tags, so one reference match scores in both.
            out += entry(
                id = l.id, title = l.title, subtitle = "${l.topic}${if (l.subtopic.isNotBlank()) " - ${l.subtopic}" else ""}",
                kind = SearchKind.LESSON, body = body, route = "lesson/${l.id}",
                tags = (l.tags + l.competencyDomain + l.references).joinToString(" "),
            )
        }

        index.controls.forEach { c ->
            val body = buildString {
                append(c.objective).append(' ')
                append(c.whyItExists).append(' ')
                append(c.riskAddressed).append(' ')
                append(c.implementationGuidance).append(' ')
                append(c.auditTesting).append(' ')
                append(c.scenario).append(' ')
                c.evidenceExamples.forEach { append(it).append(' ') }
                c.commonGaps.forEach { append(it).append(' ') }
                c.keywords.forEach { append(it).append(' ') }
            }
            // The control ID is prepended to the title, so searching by that ID earns the title
            // and prefix points. The subtitle lowercases the category name and then capitalises
            // its first letter.
            out += entry(
                id = c.id, title = "${c.controlId} ${c.title}",
                subtitle = "${c.category.name.lowercase().replaceFirstChar { it.uppercase() }} control",
                kind = SearchKind.CONTROL, body = body, route = "control/${c.id}",
                tags = (c.keywords + c.relatedControls).joinToString(" "),
            )
        }

        // Every question shares the route "practice" instead of a per-question route.
        index.questions.forEach { q ->
            out += entry(
                id = q.id, title = q.stem, subtitle = "${q.domain} - ${q.topic}",
                kind = SearchKind.QUESTION,
                body = q.explanation + " " + q.options.joinToString(" ") { it.text },
                route = "practice",
                tags = "${q.domain} ${q.frameworkRef} ${q.learningObjective}",
            )
        }

        // For the subtitle, the kind name is lowercased and its underscores become spaces.
        index.frameworks.forEach { f ->
            out += entry(
                id = f.id, title = f.title, subtitle = "${f.publisher} - ${f.kind.name.lowercase().replace('_', ' ')}",
                kind = SearchKind.FRAMEWORK,
                body = f.applicability + " " + f.notes + " " + f.edition + " " + f.publicationDate,
                route = "framework/${f.id}",
                tags = f.tags.joinToString(" "),
            )
        }

        index.scenarios.forEach { s ->
            out += entry(
                id = s.id, title = s.title, subtitle = "${s.category} - ${s.difficulty.name.lowercase()}",
                kind = SearchKind.SCENARIO,
                body = s.context + " " + s.situation,
                route = "scenario/${s.id}",
                tags = s.tags.joinToString(" "),
            )
        }

        index.tools.forEach { t ->
            out += entry(
                id = t.id, title = t.name, subtitle = t.category,
                kind = SearchKind.TOOL,
                body = t.description + " " + t.howToUse.joinToString(" "),
                route = "tool/${t.id}",
                tags = t.competencyDomain + " " + t.referenceFramework,
            )
        }

        index.templates.forEach { t ->
            out += entry(
                id = t.id, title = t.title, subtitle = t.category,
                kind = SearchKind.TEMPLATE,
                body = t.purpose + " " + t.body,
                route = "template/${t.id}",
                tags = t.competencyDomain,
            )
        }

        index.glossary.forEach { g ->
            out += entry(
                id = g.id, title = g.term, subtitle = g.framework,
                kind = SearchKind.GLOSSARY,
                body = g.definition + " " + g.aliases.joinToString(" ") + " " + g.note,
                route = "glossary/${g.id}",
                tags = g.framework,
            )
        }

        index.interviews.forEach { t ->
            out += entry(
                id = t.id, title = t.role, subtitle = t.level,
                kind = SearchKind.INTERVIEW,
                body = t.summary + " " + t.competencies.joinToString(" "),
                route = "interview/${t.id}",
                tags = "${t.role} ${t.level}",
            )
        }

        index.projects.forEach { p ->
            out += entry(
                id = p.id, title = p.title, subtitle = "Capstone project",
                kind = SearchKind.PROJECT,
                body = p.background + " " + p.scope + " " + p.objectives.joinToString(" "),
                route = "project/${p.id}",
                tags = p.competencyDomain,
            )
        }

        return out
    }

    private fun entry(
        id: String, title: String, subtitle: String, kind: SearchKind,
        body: String, route: String, tags: String,
    ): Entry {
        // Tags are split on single spaces and blanks are removed. The score argument is fixed at
        // zero, so callers see ranking only through the order of the list search returns.
        val result = SearchResult(
            id, title, subtitle, kind,
            body, route, 0,
            tags.split(" ").filter { it.isNotBlank() },
        )
        // Lowercase copies are made once here, so scoring does no case conversion per query.
        // tagLower keeps the joined string, so one token can match across two adjacent tags.
        return Entry(
            result = result,
            titleLower = title.lowercase(),
            bodyLower = body.lowercase(),
            tagLower = tags.lowercase(),
        )
    }

    /**
     * Pairs the result handed back to callers with the lowercase text that score reads.
     */
    private data class Entry(
        val result: SearchResult,
        val titleLower: String,
        val bodyLower: String,
        val tagLower: String,
    )
}
