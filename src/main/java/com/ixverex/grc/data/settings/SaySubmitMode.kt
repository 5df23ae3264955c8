package com.ixverex.grc.data.settings

/** How a SAY answer is given: typed and checked, or revealed and self-marked. */
enum class SaySubmitMode { TYPED, SELF_CHECK }
