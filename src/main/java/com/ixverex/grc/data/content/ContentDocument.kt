/*
 * Holds one content document's path, kind, schema version, item count and its raw JSON array.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.json.JsonArray

data class ContentDocument(
    val path: String,
    val kind: String,
    val schemaVersion: String,
    val itemCount: Int,
    val raw: JsonArray,
)
