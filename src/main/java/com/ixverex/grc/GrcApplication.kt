/*
 * Creates the shared AppContainer in onCreate and exposes it read-only; reading it earlier throws.
 */
package com.ixverex.grc

import android.app.Application
import com.ixverex.grc.core.AppContainer

class GrcApplication : Application() {
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
    }
}
