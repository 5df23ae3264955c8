package com.ixverex.grc.data.settings

/**
 * Source used by the mentor/coach.
 */
enum class MentorProvider {
    /** Offline only. This is the default. */
    OFFLINE_ONLY,

    /** On-device local model. */
    LOCAL_MODEL,

    /** External API reached through the user-configured endpoint and model. */
    EXTERNAL_API,
}
