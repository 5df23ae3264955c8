package com.ixverex.grc.data.settings

/** How the next SAY item is picked. */
enum class SaySelection { RNG, CYCLE_AND_REPEAT, RANDOM_AFTER_MASTERY }
