package com.ixverex.grc.data.content

import kotlinx.serialization.Serializable

/** The four control categories. */
@Serializable
enum class ControlCategory { ORGANIZATIONAL, PEOPLE, PHYSICAL, TECHNOLOGICAL }
