/*
 * Serves as the item-content function of a lazy list, looking up the template at each index and
 * drawing a card that navigates to that template's route when clicked.
 */
package com.ixverex.grc.ui.screens.templates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.TemplateDocument
import com.ixverex.grc.ui.components.VanguardCard
import com.ixverex.grc.ui.navigation.Routes

// Renders one template of the list as a clickable card.
internal class TemplateItemContent(
    private val items: List<TemplateDocument>,
    private val navController: NavHostController,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be within items, since an out-of-range index throws.
        val template = items[index]
        // Keyed on controller and template, so the click lambda is only rebuilt when either
        // changes.
        val openTemplate = remember(navController, template) {
            { navController.navigate(Routes.template(template.id)) }
        }

        VanguardCard(
            onClick = openTemplate,
            content = { TemplateCardContent(template = template) },
        )
    }
}
