/*
 * Lists the categories of search result, each carrying the human-readable label shown for it.
 */
package com.ixverex.grc.data.content

enum class SearchKind(val label: String) {
    LESSON("Lesson"), CONTROL("Control"), QUESTION("Question"), FRAMEWORK("Framework"),
    /**
     * Labels need not match constant names: GLOSSARY shows as "Term".
     */
    SCENARIO("Scenario"), TOOL("Tool"), TEMPLATE("Template"), GLOSSARY("Term"),
    INTERVIEW("Interview track"), PROJECT("Project"), MODULE("Module")
}
