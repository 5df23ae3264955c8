/*
 * Runs every check in validate over one ContentIndex, appending each finding to a single issue
 * list, and then pairs the sorted list with counts taken from the same index. The checks go
 * section by section: duplicate ids, lessons, modules, questions, controls, mappings, scenarios,
 * tools, templates, accelerator days, learning paths, projects, interviews and frameworks. No
 * check stops the run early, so one item can collect several issues. The class keeps no fields, so
 * each call to validate starts from nothing and shares no state with earlier calls.
 */
package com.ixverex.grc.data.content

/**
 * Validates the integrity of the [ContentIndex].
 *
 * Reports duplicate identifiers, dangling references between content items and
 * missing required fields, and collects summary statistics about the content.
 */
class ContentValidator {

    /**
     * The declaration order matters because the final sort uses the ordinal, so ERROR issues come
     * first, then WARNING, then INFO; reordering the constants reorders every report.
     */
    enum class Severity { ERROR, WARNING, INFO }

    /**
     * contentId is usually the offending item's id, but some checks build a compound key instead,
     * such as "<lessonId>#section<i>", "accelerator.day.<n>", "<trackId>/<questionId>" or the
     * literal "<blank>".
     */
    data class Issue(
        val severity: Severity,
        val contentId: String,
        val message: String,
    )

    /**
     * errorCount and warningCount recount the issue list on every access rather than caching.
     * isClean ignores warnings, so a report holding only warnings is still clean.
     */
    data class Report(val issues: List<Issue>, val stats: Stats) {
        val errorCount: Int get() = issues.count { it.severity == Severity.ERROR }
        val warningCount: Int get() = issues.count { it.severity == Severity.WARNING }
        val isClean: Boolean get() = errorCount == 0
    }

    /**
     * Every count is the raw size of the matching index list, so duplicate or invalid items are
     * still counted.
     */
    data class Stats(
        val modules: Int,
        val lessons: Int,
        val questions: Int,
        val controls: Int,
        val scenarios: Int,
        val tools: Int,
        val templates: Int,
        val mappings: Int,
        val frameworks: Int,
        val interviews: Int,
        val projects: Int,
        val acceleratorDays: Int,
        val glossaryTerms: Int,
        val totalMinutes: Int,
    )

    /**
     * Each check appends and carries on. For example, a lesson with a blank id and a blank title
     * yields two errors, plus any warnings from its other fields.
     */
    fun validate(index: ContentIndex): Report {
        val issues = mutableListOf<Issue>()

        // --- Duplicate identifiers ------------------------------------------------
        issues += duplicates(index.modules.map { it.id to it.title }, "module")
        issues += duplicates(index.lessons.map { it.id to it.title }, "lesson")
        /**
         * The second value of each pair only has to be a String for duplicates; the stem is cut to
         * its first 40 characters.
         */
        issues += duplicates(index.questions.map { it.id to it.stem.take(40) }, "question")
        issues += duplicates(index.controls.map { it.id to it.controlId }, "control")
        issues += duplicates(index.scenarios.map { it.id to it.title }, "scenario")
        issues += duplicates(index.tools.map { it.id to it.name }, "tool")
        issues += duplicates(index.templates.map { it.id to it.title }, "template")
        issues += duplicates(index.projects.map { it.id to it.title }, "project")
        issues += duplicates(index.interviews.map { it.id to it.role }, "interview track")
        issues += duplicates(index.frameworks.map { it.id to it.title }, "framework")
        issues += duplicates(index.glossary.map { it.id to it.term }, "glossary term")
        issues += duplicates(index.mappings.map { it.id to it.title }, "mapping pair")

        // --- Lesson integrity -----------------------------------------------------
        for (lesson in index.lessons) {
            // A blank id cannot identify the lesson, so its issue is filed under "<blank>".
            // Several blank-id lessons therefore all share that key in the sorted report.
            if (lesson.id.isBlank()) issues += Issue(Severity.ERROR, "<blank>", "Lesson has a blank identifier")
            if (lesson.title.isBlank()) issues += Issue(Severity.ERROR, lesson.id, "Lesson title is empty")
            // This is an error only when both are missing, so a lesson with no sections but a
            // practical exercise passes.
            if (lesson.sections.isEmpty() && lesson.practicalExercise == null) {
                issues += Issue(Severity.ERROR, lesson.id, "Lesson has no content sections and no exercise")
            }
            if (lesson.objectives.isEmpty()) {
                issues += Issue(Severity.WARNING, lesson.id, "Lesson has no learning objectives")
            }
            if (lesson.estimatedMinutes <= 0) {
                issues += Issue(Severity.WARNING, lesson.id, "Lesson estimated duration must be positive")
            }
            if (lesson.version.isBlank()) {
                issues += Issue(Severity.WARNING, lesson.id, "Lesson has no content version")
            }
            // Section indexes are zero-based, so an empty first section is reported as
            // "<lessonId>#section0". A section counts as empty only when body, bullets and table
            // are all empty.
            lesson.sections.forEachIndexed { i, section ->
                if (section.body.isBlank() && section.bullets.isEmpty() && section.table.isEmpty()) {
                    issues += Issue(Severity.WARNING, "${lesson.id}#section$i", "Empty content section")
                }
            }
            // Each unresolved id gives its own error, so the same missing question listed twice
            // gives two errors.
            for (qid in lesson.assessmentQuestionIds) {
                if (index.questionsById[qid] == null) {
                    issues += Issue(Severity.ERROR, lesson.id, "References unknown assessment question '$qid'")
                }
            }
        }

        // --- Module integrity -----------------------------------------------------
        for (module in index.modules) {
            // A module that has only advanced lessons passes this check.
            if (module.lessonIds.isEmpty() && module.advancedLessonIds.isEmpty()) {
                issues += Issue(Severity.ERROR, module.id, "Module has no lessons")
            }
            // The plus operator concatenates the lists without removing duplicates, so an id in
            // both lists is looked up, and if missing reported, twice.
            for (lid in (module.lessonIds + module.advancedLessonIds)) {
                if (index.lessonsById[lid] == null) {
                    issues += Issue(Severity.ERROR, module.id, "References unknown lesson '$lid'")
                }
            }
        }

        // --- Lesson → Module back-reference ---------------------------------------
        for (lesson in index.lessons) {
            // This check runs from the lesson side, so it catches lessons whose moduleId does not
            // resolve even when no module lists them.
            if (index.modulesById[lesson.moduleId] == null) {
                issues += Issue(Severity.ERROR, lesson.id, "Belongs to unknown module '${lesson.moduleId}'")
            }
        }

        // --- Question integrity ---------------------------------------------------
        for (q in index.questions) {
            if (q.stem.isBlank()) issues += Issue(Severity.ERROR, q.id, "Question stem is empty")
            if (q.explanation.isBlank()) issues += Issue(Severity.WARNING, q.id, "Question has no explanation")

            // The eight option-based types share the checks in the first branch; the remaining
            // types each check only the fields they rely on.
            when (q.type) {
                QuestionType.MULTIPLE_CHOICE,
                QuestionType.MULTIPLE_SELECT,
                QuestionType.TRUE_FALSE,
                QuestionType.SCENARIO,
                QuestionType.EVIDENCE_IDENTIFICATION,
                QuestionType.COMPLIANCE_GAP,
                QuestionType.PRIORITISE_REMEDIATION,
                QuestionType.MANAGEMENT_DECISION -> {
                    if (q.options.isEmpty()) {
                        issues += Issue(Severity.ERROR, q.id, "Question type ${q.type} requires options")
                    }
                    if (q.correctOptionIds.isEmpty()) {
                        issues += Issue(Severity.ERROR, q.id, "Question has no correct answer")
                    }
                    // Each correct id that is missing from the option ids gives one error. For
                    // example, options a and b with correct ids a and c report only c.
                    val optionIds = q.options.map { it.id }.toSet()
                    for (cid in q.correctOptionIds) {
                        if (cid !in optionIds) {
                            issues += Issue(Severity.ERROR, q.id, "Correct answer '$cid' has no matching option")
                        }
                    }
                    // A correct-option flag present but inconsistent with correctOptionIds.
                    val flagged = q.options.filter { it.correct }.map { it.id }.toSet()
                    // The comparison runs only when at least one option is flagged, and it is
                    // set-based, so order and repeats in correctOptionIds are ignored. For
                    // example, flags {a} against correctOptionIds [a, b] gives {a} != {a, b},
                    // which is an error.
                    if (flagged.isNotEmpty() && flagged != q.correctOptionIds.toSet()) {
                        issues += Issue(Severity.ERROR, q.id, "Option 'correct' flags disagree with correctOptionIds")
                    }
                    // With zero correct ids, a multiple-select question gets both the error above
                    // and this warning.
                    if (q.type == QuestionType.MULTIPLE_SELECT && q.correctOptionIds.size < 2) {
                        issues += Issue(Severity.WARNING, q.id, "Multiple-select question has fewer than two correct options")
                    }
                    // This is exact, so a true/false question with one option or with three
                    // options fails.
                    if (q.type == QuestionType.TRUE_FALSE && q.options.size != 2) {
                        issues += Issue(Severity.ERROR, q.id, "True/false question must have exactly two options")
                    }
                    // This adds one warning per question, however many options lack a rationale.
                    if (q.options.any { it.rationale.isBlank() }) {
                        issues += Issue(Severity.WARNING, q.id, "One or more options have no rationale")
                    }
                }
                // This branch does not check correctOptionIds or option flags, only the numeric
                // answer and that candidate answers exist.
                QuestionType.RISK_CALCULATION -> {
                    if (q.numericAnswer == null) {
                        issues += Issue(Severity.ERROR, q.id, "Risk calculation question has no numeric answer")
                    }
                    if (q.options.isEmpty()) {
                        issues += Issue(Severity.ERROR, q.id, "Risk calculation question requires candidate answers")
                    }
                }
                // Matching questions must have pairs and must also have a non-empty
                // correctOptionIds list.
                QuestionType.MATCH_CONTROL -> {
                    if (q.matchPairs.isEmpty()) {
                        issues += Issue(Severity.ERROR, q.id, "Matching question has no pairs")
                    }
                    if (q.correctOptionIds.isEmpty()) {
                        issues += Issue(Severity.ERROR, q.id, "Matching question has no correct mapping")
                    }
                }
                QuestionType.SHORT_ANSWER -> {
                    if (q.modelAnswer.isBlank()) {
                        issues += Issue(Severity.ERROR, q.id, "Short answer question has no model answer")
                    }
                }
                QuestionType.PRACTICAL_ASSIGNMENT -> {
                    // This is an error only when both are blank. In that case the question also
                    // got the blank-explanation warning earlier, so it carries one warning and one
                    // error.
                    if (q.modelAnswer.isBlank() && q.explanation.isBlank()) {
                        issues += Issue(Severity.ERROR, q.id, "Practical assignment has neither model answer nor explanation")
                    }
                }
            }
        }

        // --- Control library ------------------------------------------------------
        for (c in index.controls) {
            // Blank controlId, objective and guidance are errors; missing evidence, audit testing
            // and interview questions are only warnings.
            if (c.controlId.isBlank()) issues += Issue(Severity.ERROR, c.id, "Control has no controlId")
            if (c.objective.isBlank()) issues += Issue(Severity.ERROR, c.id, "Control has no objective")
            if (c.implementationGuidance.isBlank()) {
                issues += Issue(Severity.ERROR, c.id, "Control has no implementation guidance")
            }
            if (c.evidenceExamples.isEmpty()) {
                issues += Issue(Severity.WARNING, c.id, "Control lists no evidence examples")
            }
            if (c.auditTesting.isBlank()) issues += Issue(Severity.WARNING, c.id, "Control has no audit testing guidance")
            if (c.interviewQuestions.isEmpty()) {
                issues += Issue(Severity.WARNING, c.id, "Control lists no interview questions")
            }
        }

        // --- Mapping pairs --------------------------------------------------------
        for (pair in index.mappings) {
            // An empty pair is only a warning. Each entry with a blank common objective is an
            // error named by its aRef.
            if (pair.entries.isEmpty()) issues += Issue(Severity.WARNING, pair.id, "Mapping pair has no entries")
            for (e in pair.entries) {
                if (e.commonObjective.isBlank()) {
                    issues += Issue(Severity.ERROR, pair.id, "Mapping entry '${e.aRef}' has no common objective")
                }
            }
        }

        // --- Scenarios ------------------------------------------------------------
        for (s in index.scenarios) {
            // A scenario with no options triggers this warning and also the error below, because
            // none over an empty list is true.
            if (s.options.size < 3) {
                issues += Issue(Severity.WARNING, s.id, "Scenario offers fewer than three options")
            }
            // The threshold is inclusive, so an option scoring 80 satisfies it and the best at 79
            // does not.
            if (s.options.none { it.score >= 80 }) {
                issues += Issue(Severity.ERROR, s.id, "Scenario has no high-scoring (best-practice) option")
            }
            if (s.bestPractice.isBlank()) {
                issues += Issue(Severity.ERROR, s.id, "Scenario has no best-practice explanation")
            }
            if (s.options.any { it.consequence.isBlank() }) {
                issues += Issue(Severity.WARNING, s.id, "Scenario options must describe consequences")
            }
        }

        // --- Tools ----------------------------------------------------------------
        for (t in index.tools) {
            if (t.fields.isEmpty()) issues += Issue(Severity.ERROR, t.id, "Tool has no fields")
            for (f in t.fields) {
                if (f.key.isBlank()) issues += Issue(Severity.ERROR, t.id, "Tool field has a blank key")
                // Only SELECT and MULTI_SELECT fields need options; other field types are not
                // checked for them.
                if (f.type in listOf(ToolFieldType.SELECT, ToolFieldType.MULTI_SELECT) && f.options.isEmpty()) {
                    issues += Issue(Severity.ERROR, t.id, "Field '${f.key}' is a selection with no options")
                }
            }
            // The keys go into a set, so any sample data key not declared as a field produces one
            // warning per key.
            val fieldKeys = t.fields.map { it.key }.toSet()
            for (key in t.sampleData.keys) {
                if (key !in fieldKeys) {
                    issues += Issue(Severity.WARNING, t.id, "Sample data references unknown field '$key'")
                }
            }
            if (t.howToUse.isEmpty()) issues += Issue(Severity.WARNING, t.id, "Tool has no usage instructions")
        }

        // --- Templates ------------------------------------------------------------
        for (tpl in index.templates) {
            // Blank body and purpose are errors, while a blank disclaimer is only a warning.
            if (tpl.body.isBlank()) issues += Issue(Severity.ERROR, tpl.id, "Template has no body content")
            if (tpl.purpose.isBlank()) issues += Issue(Severity.ERROR, tpl.id, "Template has no stated purpose")
            if (tpl.disclaimer.isBlank()) {
                issues += Issue(Severity.WARNING, tpl.id, "Template is missing the educational-use disclaimer")
            }
        }

        // --- Accelerator ----------------------------------------------------------
        val acceleratorDays = index.accelerator.map { it.day }.toSet()
        /**
         * Only presence is checked: each of days 1 to 60 must appear at least once. Repeated days
         * or days outside the range are not flagged, so days 1 to 59 plus day 61 give exactly one
         * error, for day 60.
         */
        for (expected in 1..60) {
            if (expected !in acceleratorDays) {
                issues += Issue(Severity.ERROR, "accelerator.day.$expected", "Accelerator day $expected is missing")
            }
        }
        /**
         * These per-day checks run over every entry, including out-of-range or repeated days, and
         * are keyed by the day number, so repeats share one contentId.
         */
        for (day in index.accelerator) {
            for (lid in day.lessonIds) {
                if (index.lessonsById[lid] == null) {
                    issues += Issue(Severity.ERROR, "accelerator.day.${day.day}", "References unknown lesson '$lid'")
                }
            }
            if (day.objectives.isEmpty()) {
                issues += Issue(Severity.WARNING, "accelerator.day.${day.day}", "Day has no objectives")
            }
            if (day.exercise.isBlank()) {
                issues += Issue(Severity.WARNING, "accelerator.day.${day.day}", "Day has no practical exercise")
            }
        }

        // --- Learning paths -------------------------------------------------------
        for (path in index.paths) {
            // Each unresolved module id is an error. An empty list skips this loop and is caught
            // by the next check instead.
            for (mid in path.moduleIds) {
                if (index.modulesById[mid] == null) {
                    issues += Issue(Severity.ERROR, path.id, "References unknown module '$mid'")
                }
            }
            if (path.moduleIds.isEmpty()) issues += Issue(Severity.ERROR, path.id, "Learning path has no modules")
        }

        // --- Projects -------------------------------------------------------------
        for (p in index.projects) {
            // All three project checks are errors; no project finding is downgraded to a warning.
            if (p.deliverables.isEmpty()) issues += Issue(Severity.ERROR, p.id, "Project has no deliverables")
            if (p.evaluationCriteria.isEmpty()) issues += Issue(Severity.ERROR, p.id, "Project has no evaluation criteria")
            if (p.modelSolution.isBlank()) issues += Issue(Severity.ERROR, p.id, "Project has no model solution")
        }

        // --- Interviews -----------------------------------------------------------
        for (t in index.interviews) {
            // Per-question issues use "<trackId>/<questionId>" so that questions in different
            // tracks stay distinct in the report.
            if (t.questions.isEmpty()) issues += Issue(Severity.ERROR, t.id, "Interview track has no questions")
            for (q in t.questions) {
                if (q.modelAnswer.isBlank()) {
                    issues += Issue(Severity.WARNING, "${t.id}/${q.id}", "Question has no model answer")
                }
            }
        }

        // --- Frameworks -----------------------------------------------------------
        for (fw in index.frameworks) {
            // Framework checks only produce warnings, so they never affect isClean.
            if (fw.officialUrl.isBlank()) {
                issues += Issue(Severity.WARNING, fw.id, "Framework has no official source URL")
            }
            if (fw.lastVerified.isBlank()) {
                issues += Issue(Severity.WARNING, fw.id, "Framework has no last-verified date")
            }
        }

        /**
         * totalMinutes adds all lesson estimates to all accelerator day totals. For example,
         * lessons of 30 and 45 minutes plus one 90-minute day gives 165. Non-positive estimates,
         * already warned about above, are still summed.
         */
        val stats = Stats(
            modules = index.modules.size,
            lessons = index.lessons.size,
            questions = index.questions.size,
            controls = index.controls.size,
            scenarios = index.scenarios.size,
            tools = index.tools.size,
            templates = index.templates.size,
            mappings = index.mappings.size,
            frameworks = index.frameworks.size,
            interviews = index.interviews.size,
            projects = index.projects.size,
            acceleratorDays = index.accelerator.size,
            glossaryTerms = index.glossary.size,
            totalMinutes = index.lessons.sumOf { it.estimatedMinutes } +
                index.accelerator.sumOf { it.totalMinutes },
        )

        /**
         * The sort is by severity ordinal first and then by contentId in string order, so an ERROR
         * on "z" comes before a WARNING on "a". sortedWith is stable, so issues with the same
         * severity and id keep the order in which they were found.
         */
        return Report(issues.sortedWith(compareBy({ it.severity.ordinal }, { it.contentId })), stats)
    }

    /**
     * Ids are grouped and one error is emitted per id that occurs more than once. The count is the
     * number of occurrences, so an id seen three times reports "used 3 times". Only the first
     * value of each pair is read.
     */
    private fun duplicates(items: List<Pair<String, String>>, label: String): List<Issue> =
        items.groupBy { it.first }
            .filterValues { it.size > 1 }
            .map { (id, group) -> Issue(Severity.ERROR, id, "Duplicate $label identifier used ${group.size} times") }
}
