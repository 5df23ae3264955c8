/*
 * Awaits the view model's wipe, then closes the wipe dialog and posts a deletion notice to the
 * shared status message.
 */
package com.ixverex.grc.ui.screens.settings

import androidx.compose.runtime.MutableState

import com.ixverex.grc.ui.GrcViewModel

internal suspend fun wipeAllLearnerData(vm: GrcViewModel, showWipeDialog: MutableState<Boolean>, exportMessage: MutableState<String?>) {
    vm.wipeLearnerData()
    showWipeDialog.value = false
    exportMessage.value = "All learner data deleted"
}
