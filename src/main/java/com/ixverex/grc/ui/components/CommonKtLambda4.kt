package com.ixverex.grc.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposition callback that re-invokes the color bar with its captured arguments. */
class CommonKtLambda4(
    private val weight: Float,
    private val modifier: Modifier,
    private val color1: Long,
    private val color2: Long,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
       // The stored changed and defaults pass through untouched; only composer and changedFlags
       // differ between invocations.
       colorBarRestart(this.weight, this.modifier, this.color1, this.color2, this.changed, this.defaults, composer, changedFlags)
    }
}
