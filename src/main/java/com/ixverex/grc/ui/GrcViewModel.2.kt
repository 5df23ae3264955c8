package com.ixverex.grc.ui

import kotlinx.coroutines.flow.StateFlow

/** Read the current value of a StateFlow once. */
suspend fun <T> StateFlow<T>.snapshot(): T = value
