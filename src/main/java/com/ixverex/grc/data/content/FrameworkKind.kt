/*
 * Lists the categories a framework definition can belong to, serializable by constant name.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
enum class FrameworkKind {
    LAW, REGULATION, STANDARD, FRAMEWORK, CODE_OF_PRACTICE,
    CERTIFICATION, CONTRACTUAL_REQUIREMENT, GUIDANCE
}
