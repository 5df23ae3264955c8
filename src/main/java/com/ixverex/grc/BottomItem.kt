package com.ixverex.grc

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code here can build entries.
 */
private data class BottomItem(val route: String, val label: String, val icon: ImageVector)
