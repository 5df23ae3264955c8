/*
 * Composables for the template library list and for a template's detail page, each drawing from a
 * TemplateDocument. The list side gives a header with the template count, a note, category labels
 * and a card body. The detail side gives a header, bullet cards for instructions, required
 * information and examples, an overview of the ownership fields, a selectable body, an export
 * action and a footer. TemplateActions alone has side effects: it exports through the view model's
 * export service in the caller's scope and reports the outcome through onMessage, while the caller
 * keeps the message state.
 */
package com.ixverex.grc.ui.screens.templates

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverex.grc.data.content.TemplateDocument
import com.ixverex.grc.domain.export.ExportResult
import com.ixverex.grc.ui.GrcViewModel
import com.ixverex.grc.ui.components.BulletCard
import com.ixverex.grc.ui.components.ChipPill
import com.ixverex.grc.ui.components.Eyebrow
import com.ixverex.grc.ui.components.HeaderCard
import com.ixverex.grc.ui.components.LabeledValue
import com.ixverex.grc.ui.components.VanguardCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun TemplatesHeader(templates: List<TemplateDocument>) {
    // The count is the size of the list passed in, so 12 templates shows "12 GRC document
    // templates".
    HeaderCard("DOCUMENTATION LIBRARY", "${templates.size} GRC document templates") {
        Spacer(Modifier.height(6.dp))
        Text(
            "Each template gives its purpose, how to use it, the information it needs, example entries and a body to adapt.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
internal fun TemplatesNote() {
    Text(
        "Templates are for learning and practice. Adapt them to your organisation's own policies before use.",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
internal fun CategoryHeader(category: String) {
    Eyebrow(category)
}

/** The list card's body: a short category badge, the title and the purpose. */
@Composable
internal fun ColumnScope.TemplateCardContent(template: TemplateDocument) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The badge is the first four characters of the category, uppercased, so "Governance"
        // becomes "GOVE". A category shorter than four characters is shown whole.
        ChipPill(template.category.take(4).uppercase(), color = MaterialTheme.colorScheme.secondary)
        Spacer(Modifier.width(10.dp))
        Text(template.title, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
    }
    Spacer(Modifier.height(6.dp))
    // maxLines 3 caps the purpose in the list card, while the detail header shows it in full.
    Text(template.purpose, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 3)
}

@Composable
internal fun TemplateNotFound() {
    Text("Template not found.", modifier = Modifier.padding(16.dp))
}

@Composable
internal fun TemplateHeader(template: TemplateDocument) {
    HeaderCard(template.category, template.title) {
        Spacer(Modifier.height(6.dp))
        Text(template.purpose, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // A blank competency domain hides both the chip and its spacer.
        if (template.competencyDomain.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            ChipPill(template.competencyDomain, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
internal fun TemplateInstructions(template: TemplateDocument) = BulletCard("How to use", template.instructions)

@Composable
internal fun RequiredInformation(template: TemplateDocument) = BulletCard("Required information", template.requiredInformation)

@Composable
internal fun ExampleEntries(template: TemplateDocument) = BulletCard("Example entries", template.exampleEntries)

@Composable
internal fun TemplateOverview(template: TemplateDocument) {
    VanguardCard {
        Eyebrow("Overview")
        Spacer(Modifier.height(6.dp))
        // A blank field shows a dash, so every row still appears.
        LabeledValue("Owner", template.ownership.ifBlank { "-" })
        LabeledValue("Review frequency", template.reviewFrequency.ifBlank { "-" })
        LabeledValue("Approval", template.approvalRequired.ifBlank { "-" })
    }
}

@Composable
internal fun TemplateBody(template: TemplateDocument) {
    VanguardCard {
        Eyebrow("Template")
        Spacer(Modifier.height(6.dp))
        // SelectionContainer lets the user select and copy the body text.
        SelectionContainer {
            Text(template.body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
    }
}

/** Exports the template as a text file and opens the share sheet; a failure's reason is shown. */
@Composable
internal fun TemplateActions(
    context: Context,
    template: TemplateDocument,
    scope: CoroutineScope,
    vm: GrcViewModel,
    message: String?,
    onMessage: (String?) -> Unit,
) {
    Button(onClick = {
        scope.launch {
            // On success, the message is set first and then the chooser starts with a share intent
            // built from the exported uri and mime type. On failure, only the reason is shown and
            // no share sheet opens.
            when (val r = vm.exportService.exportText(template.id, template.title, template.body)) {
                is ExportResult.Success -> {
                    onMessage("Exported ${r.fileName}")
                    // createChooser shows the system picker each time instead of going straight to
                    // a default app.
                    context.startActivity(Intent.createChooser(vm.shareIntent(r.uri, r.mimeType), "Share template"))
                }
                is ExportResult.Failure -> onMessage(r.reason)
            }
        }
    }) { Text("Export and share") }
    // The message comes from the caller, so it stays until the caller changes it, and null shows
    // nothing.
    if (message != null) {
        Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun TemplateFooter(template: TemplateDocument) {
    Text(
        template.disclaimer.ifBlank { "Educational template. Verify it against your own organisation's requirements." },
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
