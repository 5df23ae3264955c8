/*
 * Private function object that returns null for every argument it receives.
 */
package com.ixverex.grc.ui.screens.accelerator

private object AcceleratorDayItemContentType : Function1<Any?, Nothing?> {
    override operator fun invoke(it: Any?): Nothing? {
        return null
    }
}
