/*
 * Single activity that turns on edge-to-edge drawing before super.onCreate, then shows GrcApp
 * inside GrcTheme as its Compose content.
 */
package com.ixverex.grc

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.ixverex.grc.ui.theme.GrcTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            GrcTheme {
                GrcApp()
            }
        }
    }
}
