/*
 * A mentor reply to a question: headline, body, citations, suggested actions, caveats and an
 * intent string.
 */
package com.ixverex.grc.domain.mentor

data class MentorAnswer(
    val question: String,
    val headline: String,
    val body: String,
    val citations: List<Citation>,
    val suggestedActions: List<String>,
    val caveats: List<String>,
    val intent: String,
)
