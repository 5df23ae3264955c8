/*
 * Starts an assessment attempt through the view model and writes the returned value into the
 * shared attempt state.
 */
package com.ixverex.grc.ui.screens.assessment

import androidx.compose.runtime.MutableState

import com.ixverex.grc.domain.assessment.AssessmentDefinition
import com.ixverex.grc.ui.GrcViewModel

internal suspend fun startAttempt(
    vm: GrcViewModel,
    assessmentId: String,
    definition: AssessmentDefinition?,
    attempt: MutableState<Long?>,
) {
    // With no definition, the id serves as the title, and the kind, domain and pass mark fall back
    // to "PRACTICE", "GENERAL" and 0.
    attempt.value =
        vm.assessments.startAttempt(
            assessmentId = assessmentId,
            title = definition?.title ?: assessmentId,
            kind = definition?.kind ?: "PRACTICE",
            domain = definition?.domain ?: "GENERAL",
            passMark = definition?.passMark ?: 0,
        )
}
