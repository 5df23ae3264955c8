/*
 * Holds the loaded content catalog as lists and builds keyed lookup maps over them once, at
 * construction, so callers can fetch items by key without scanning. The maps are body properties,
 * so equals, hashCode, toString and the component functions ignore them, and copy() rebuilds them
 * from the new lists.
 */
package com.ixverex.grc.data.content

/**
 * In-memory index of the content catalog, with lookup maps built from the
 * collections on construction.
 */
data class ContentIndex(
    val modules: List<CurriculumModule> = emptyList(),
    val lessons: List<Lesson> = emptyList(),
    val paths: List<LearningPath> = emptyList(),
    val questions: List<Question> = emptyList(),
    val frameworks: List<FrameworkDefinition> = emptyList(),
    val mappings: List<MappingPair> = emptyList(),
    val controls: List<ControlDetail> = emptyList(),
    val scenarios: List<Scenario> = emptyList(),
    val tools: List<ToolDefinition> = emptyList(),
    val templates: List<TemplateDocument> = emptyList(),
    val interviews: List<InterviewTrack> = emptyList(),
    val projects: List<CapstoneProject> = emptyList(),
    val accelerator: List<AcceleratorDay> = emptyList(),
    val glossary: List<GlossaryTerm> = emptyList(),
    val documents: List<ContentDocument> = emptyList(),
    val loadErrors: List<String> = emptyList(),
) {
    /**
     * associateBy keeps the last item for a repeated key, so if two lessons share id "a",
     * lessonsById["a"] is the later one in the list; an empty list gives an empty map.
     */
    val lessonsById: Map<String, Lesson> = lessons.associateBy { it.id }
    val modulesById: Map<String, CurriculumModule> = modules.associateBy { it.id }
    val questionsById: Map<String, Question> = questions.associateBy { it.id }
    val controlsById: Map<String, ControlDetail> = controls.associateBy { it.id }
    /**
     * Keyed by controlId, not id, so the same ControlDetail can be found under either key.
     */
    val controlsByControlId: Map<String, ControlDetail> = controls.associateBy { it.controlId }
    val frameworksById: Map<String, FrameworkDefinition> = frameworks.associateBy { it.id }
    val scenariosById: Map<String, Scenario> = scenarios.associateBy { it.id }
    val toolsById: Map<String, ToolDefinition> = tools.associateBy { it.id }
    val templatesById: Map<String, TemplateDocument> = templates.associateBy { it.id }
    val interviewsById: Map<String, InterviewTrack> = interviews.associateBy { it.id }
    val projectsById: Map<String, CapstoneProject> = projects.associateBy { it.id }
    val glossaryById: Map<String, GlossaryTerm> = glossary.associateBy { it.id }
    /**
     * Keyed by the Int day number; a repeated day keeps the last entry.
     */
    val acceleratorByDay: Map<Int, AcceleratorDay> = accelerator.associateBy { it.day }
}
