package com.ixverex.grc.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposition callback that re-invokes the action card with its captured arguments. */
class CommonKtLambda11(
    private val text1: String,
    private val text2: String,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
    private val text3: String,
    private val onAction: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
       // Arguments go in constructor order, including content before text3; changed and defaults
       // are fixed at construction, while composer and changedFlags come per call.
       actionCardRestart(this.text1, this.text2, this.modifier, this.content, this.text3, this.onAction, this.changed, this.defaults, composer, changedFlags)
    }
}
