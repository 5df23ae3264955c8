/*
 * Declares a fixed set of four callout kinds, in declaration order.
 */
package com.ixverex.grc.ui.components

enum class CalloutKind { INFO, WARNING, CAUTION, TIP }
