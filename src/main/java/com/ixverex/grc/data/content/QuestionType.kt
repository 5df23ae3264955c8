/*
 * Lists the serializable question formats that content can use.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/**
 * Values are encoded by constant name, so renaming one breaks decoding of data written under the
 * old name.
 */
@Serializable
enum class QuestionType {
    MULTIPLE_CHOICE,
    MULTIPLE_SELECT,
    TRUE_FALSE,
    SCENARIO,
    RISK_CALCULATION,
    MATCH_CONTROL,
    EVIDENCE_IDENTIFICATION,
    COMPLIANCE_GAP,
    PRIORITISE_REMEDIATION,
    MANAGEMENT_DECISION,
    SHORT_ANSWER,
    PRACTICAL_ASSIGNMENT
}
