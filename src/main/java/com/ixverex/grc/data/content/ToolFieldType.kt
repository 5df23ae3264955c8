/*
 * Lists the eight serializable field kinds; TEXT is the kind a ToolField takes when none is given.
 */
package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

@Serializable
enum class ToolFieldType { TEXT, LONG_TEXT, NUMBER, DATE, SELECT, MULTI_SELECT, BOOLEAN, SCORE }
