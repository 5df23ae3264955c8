/*
 * Outcome of an export: Success holds the file Uri, name and MIME type; Failure holds a reason.
 */
package com.ixverex.grc.domain.export

import android.net.Uri

sealed class ExportResult {
    data class Success(val uri: Uri, val fileName: String, val mimeType: String) : ExportResult()
    data class Failure(val reason: String) : ExportResult()
}
