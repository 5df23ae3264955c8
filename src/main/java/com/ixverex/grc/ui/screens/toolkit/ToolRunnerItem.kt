/*
 * Places the tool runner content inside a VanguardCard so it can appear as one item of a lazy
 * list.
 */
package com.ixverex.grc.ui.screens.toolkit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixverex.grc.data.content.ToolDefinition
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope

/**
 * The LazyItemScope receiver means this is called from a lazy list's item content. Every state
 * holder comes from the caller, which keeps ownership of it.
 */
@Composable
fun LazyItemScope.ToolRunnerItem(
    title: MutableState<String>,
    tool: ToolDefinition,
    values: MutableState<Map<String, String>>,
    scope: CoroutineScope,
    vm: GrcViewModel,
    selectedRecordId: MutableState<Long?>,
    savedMessage: MutableState<String?>,
) {
    VanguardCard {
        ToolRunnerCardContent(title, tool, values, scope, vm, selectedRecordId, savedMessage)
    }
}
